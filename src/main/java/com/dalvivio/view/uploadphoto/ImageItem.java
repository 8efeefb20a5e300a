package com.dalvivio.view.uploadphoto;

import java.io.Serializable;

/**
 * One picture of the device's media store: its file path.
 */
public class ImageItem implements Serializable {

	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
