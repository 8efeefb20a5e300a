package com.zensarex.device.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 本地日志：写入应用目录下的 log/app.log，上传前打成 log/log.zip，上传成功后删除。
 */
public class CacheManager {

	private static final String LOG_DIR = "log";
	private static final String LOG_NAME = "app.log";
	private static final String ZIP_NAME = "log.zip";

	private static final CacheManager INSTANCE = new CacheManager();

	private CacheManager() {
	}

	public static CacheManager get() {
		return INSTANCE;
	}

	/**
	 * 追加一行带时间的日志；应用尚未创建时不写。
	 */
	public synchronized void writeLog(String msg) {
		File dir = getLogDir();
		if (dir == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, LOG_NAME), true);
			writer.write(time + " " + msg + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 把日志打包成zip，返回zip文件路径（没有日志或打包失败时该文件不存在）。
	 */
	public synchronized String getZipLog() {
		File dir = getLogDir();
		if (dir == null) {
			return null;
		}
		File log = new File(dir, LOG_NAME);
		File zip = new File(dir, ZIP_NAME);
		if (log.exists()) {
			ZipOutputStream out = null;
			InputStream in = null;
			try {
				out = new ZipOutputStream(new FileOutputStream(zip));
				out.putNextEntry(new ZipEntry(LOG_NAME));
				in = new FileInputStream(log);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.closeEntry();
			} catch (IOException e) {
				e.printStackTrace();
				zip.delete();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return zip.getPath();
	}

	/**
	 * 删除日志和zip（上传成功后）。
	 */
	public synchronized void removeLog() {
		File dir = getLogDir();
		if (dir == null) {
			return;
		}
		new File(dir, LOG_NAME).delete();
		new File(dir, ZIP_NAME).delete();
	}

	private File getLogDir() {
		Context context = ContextUtils.getSharedContext();
		if (context == null) {
			return null;
		}
		File dir = new File(context.getFilesDir(), LOG_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
