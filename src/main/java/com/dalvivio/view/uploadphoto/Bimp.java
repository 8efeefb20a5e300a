package com.dalvivio.view.uploadphoto;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos being published, shared by the publish screens: drr holds the picked paths, bmp the
 * bitmaps loaded so far, and max how many of drr are loaded.
 */
public class Bimp {

	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();

	/**
	 * Same as PhotoUtil.revitionImageSize.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return PhotoUtil.revitionImageSize(path);
	}

}
