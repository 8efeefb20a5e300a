package com.dalvivio.exception;

import android.content.Context;

import com.zensarex.device.cache.CacheManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常：把异常栈写入本地日志（CacheManager），再交给原来的处理器（结束进程）。
 */
public class NfUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler defaultHandler;

	public NfUncaughtExceptionHandler(Context context) {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			CacheManager.get().writeLog("crash in " + thread.getName() + ": " + sw);
		} catch (Throwable t) {
			// 写日志失败不影响后续处理
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
