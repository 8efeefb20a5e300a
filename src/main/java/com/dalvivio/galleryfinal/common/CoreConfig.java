package com.dalvivio.galleryfinal.common;

import android.content.Context;

import com.dalvivio.galleryfinal.controller.PhotoLoader;
import com.dalvivio.galleryfinal.controller.ThemeStyle;

/**
 * 图库的基本配置：从哪个 context 打开相册，默认的图库功能配置。
 * 相册页有自己的样子和图片加载，主题、加载器、调试和缓存开关不改变它。
 */
public class CoreConfig {

    private Context context;
    private GalleryConfig galleryConfig;

    private CoreConfig(CoreConfigBuilder builder) {
        this.context = builder.context;
        this.galleryConfig = builder.galleryConfig;
    }

    Context getContext() {
        return context;
    }

    GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public static class CoreConfigBuilder {
        private Context context;
        private GalleryConfig galleryConfig;

        public CoreConfigBuilder(Context context, PhotoLoader photoLoader, ThemeStyle themeStyle) {
            this.context = context;
        }

        public CoreConfigBuilder setDebug(boolean debug) {
            return this;
        }

        public CoreConfigBuilder setGalleryConfig(GalleryConfig galleryConfig) {
            this.galleryConfig = galleryConfig;
            return this;
        }

        public CoreConfigBuilder setThemeStyle(ThemeStyle themeStyle) {
            return this;
        }

        /**
         * 相册页打开、关闭本来就没有动画
         */
        public CoreConfigBuilder setNoAnimation(boolean noAnimation) {
            return this;
        }

        public CoreConfigBuilder setBitmapCacheEnabled(boolean enabled) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
