package com.dalvivio.galleryfinal.model;

import java.io.Serializable;

/**
 * 图库选中的一张照片：文件路径。
 */
public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
