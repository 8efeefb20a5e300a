package com.dalvivio.view.uploadphoto;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The folder of the thumbnails saved for upload ("formats" on the external storage; the album
 * pickers leave that folder out).
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	/**
	 * Saves the bitmap as SDPATH/picName.JPEG and returns that file's path.
	 */
	public static String saveBitmap(Bitmap bm, String picName) throws IOException {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(SDPATH, picName + ".JPEG");
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
		return f.getPath();
	}

	/**
	 * Deletes the saved thumbnails and their folder.
	 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	/**
	 * 使用当前系统时间作为照片的名称, e.g. IMG_2016_05_01_12_30_00.jpg.
	 */
	public static String getPhotoFileName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");
		return dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}

}
