package com.dalvivio.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录设置：应用文件目录（启动时 init），拍照/保存图片的目录。
 */
public class CacheSetting {

	/** 系统相册的相机目录，保存到相册的图片放在这里 */
	public static String AndroidCameraPath = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
			"Camera").getPath();

	private static final CacheSetting INSTANCE = new CacheSetting();

	/** 应用文件根目录，init 之前为 null */
	public String ApplicationBasePath;

	private CacheSetting() {
	}

	public static CacheSetting get() {
		return INSTANCE;
	}

	/**
	 * 优先使用外部存储上的应用目录，没有时用内部存储。
	 */
	public void init(Context context) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		if (!base.exists()) {
			base.mkdirs();
		}
		ApplicationBasePath = base.getPath();
	}

	/**
	 * 拍照图片的保存目录（不存在时创建）。
	 */
	public String getImageSaveFolderPath() {
		File dir = new File(ApplicationBasePath, "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}
}
