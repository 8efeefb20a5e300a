package com.dalvivio.view.bigphoto;

import android.graphics.Bitmap;

/**
 * 预览大图的一页：要显示的图片。
 */
public class ImageBeans {

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
