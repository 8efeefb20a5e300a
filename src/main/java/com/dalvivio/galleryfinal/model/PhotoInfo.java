package com.dalvivio.galleryfinal.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图库选中的一张照片：文件路径；要发表时还有压缩后的图和缩略图的路径。
 */
public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String photoPath;
    /** 压缩后的图，不随对象序列化 */
    private transient Bitmap bitmap;
    private String thumbPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
