package com.dalvivio.view.uploadphoto;

import android.graphics.Bitmap;

/**
 * A picked photo: its source path, whether it is checked in the preview, and once loaded its
 * downscaled bitmap. The bitmap is transient, so the bean still travels in a PhotoListEntity
 * extra (without it).
 */
public class PhotoBean extends PhotoBeanNoBitmap {

	private String sourcePath;
	private boolean isCheck = false;
	private transient Bitmap bitmap;

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
