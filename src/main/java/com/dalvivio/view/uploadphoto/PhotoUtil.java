package com.dalvivio.view.uploadphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具: loads a picture file downscaled for display and upload.
 */
public class PhotoUtil {

	/**
	 * Longest side, in pixels, a loaded picture may keep.
	 */
	public static final int MAX_SIZE = 1000;

	/**
	 * 压缩图片: decodes the file at the smallest power-of-two sample size that brings both sides
	 * down to MAX_SIZE. A file that is missing or is no picture throws IOException.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("不是图片: " + path);
		}
		int sample = 1;
		while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("不是图片: " + path);
		}
		return bitmap;
	}

}
