package com.dalvivio.galleryfinal.common;

import com.dalvivio.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * 图库功能配置：选一张照片，要裁剪、编辑或旋转时选好后进裁剪页 (裁剪页可转图)。
 */
public class GalleryConfig {

    private boolean enableCrop;
    private boolean enableEdit;
    private boolean enableRotate;

    private GalleryConfig(GalleryConfigBuilder builder) {
        this.enableCrop = builder.enableCrop;
        this.enableEdit = builder.enableEdit;
        this.enableRotate = builder.enableRotate;
    }

    /**
     * 选好后是否进裁剪页
     */
    boolean showCropScreen() {
        return enableCrop || enableEdit || enableRotate;
    }

    public static class GalleryConfigBuilder {
        private boolean enableCrop;
        private boolean enableEdit;
        private boolean enableRotate;

        /**
         * 1 单选：这里的相册一次选一张
         */
        public GalleryConfigBuilder setSelectMode(int selectMode) {
            return this;
        }

        public GalleryConfigBuilder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        /**
         * 相册只列手机里已有的照片，没有拍照入口
         */
        public GalleryConfigBuilder setEnableCamera(boolean enableCamera) {
            return this;
        }

        public GalleryConfigBuilder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public GalleryConfigBuilder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        /**
         * 相册点一下就选中，没有预览
         */
        public GalleryConfigBuilder setEnablePreview(boolean enablePreview) {
            return this;
        }

        /**
         * 最多选几张：这里的相册一次选一张，张数由调用的界面自己数
         */
        public GalleryConfigBuilder setMaxSize(int maxSize) {
            return this;
        }

        /**
         * 已选的照片：相册一次选一张新的，已选的留在调用的界面里
         */
        public GalleryConfigBuilder setSelected(List<PhotoInfo> selected) {
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
