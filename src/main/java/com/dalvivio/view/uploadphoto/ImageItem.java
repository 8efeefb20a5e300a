package com.dalvivio.view.uploadphoto;

import java.io.Serializable;

/**
 * One picture of the device's media store: its id and its file path.
 */
public class ImageItem implements Serializable {

	private String imageId;
	private String imagePath;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
