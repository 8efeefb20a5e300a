package com.dalvivio.galleryfinal.common;

import android.app.Activity;
import android.content.Intent;

import com.dalvivio.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * 图库入口：init 记下配置，openGallery 打开相册选照片，选好 (按配置再裁剪) 后把结果交给 ResultCallback。
 * 相册是应用自己的单选相册，裁剪是它的裁剪页 (也能旋转)。
 */
public class GalleryFinal {

    private static CoreConfig coreConfig;
    private static GalleryConfig currentConfig;
    private static int currentRequestCode;
    private static ResultCallback callback;

    public interface ResultCallback {
        /**
         * 选好了：resultList 是选中照片 (裁剪过的是裁剪后的文件)
         */
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * 打开相册。config 为 null 时用 init 时给的图库配置。
     */
    public static void openGallery(int requestCode, GalleryConfig config, ResultCallback resultCallback) {
        currentRequestCode = requestCode;
        currentConfig = config != null ? config : coreConfig.getGalleryConfig();
        callback = resultCallback;
        Intent intent = new Intent(coreConfig.getContext(), PhotoSelectActivity.class);
        if (!(coreConfig.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        coreConfig.getContext().startActivity(intent);
    }

    /**
     * 离开选图的界面时调用：忘掉这次的回调和图库配置
     */
    public static void clear() {
        callback = null;
        currentConfig = null;
    }

    static GalleryConfig getCurrentConfig() {
        return currentConfig;
    }

    static void onSuccess(List<PhotoInfo> resultList) {
        if (callback != null) {
            callback.onHanlderSuccess(currentRequestCode, resultList);
        }
    }

    static void onFailure(String errorMsg) {
        if (callback != null) {
            callback.onHanlderFailure(currentRequestCode, errorMsg);
        }
    }
}
