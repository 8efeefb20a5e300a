/*
 * Wraps a single image path string as a Serializable bean with one getter and one setter.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class MinePhotoBean implements Serializable{

    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
