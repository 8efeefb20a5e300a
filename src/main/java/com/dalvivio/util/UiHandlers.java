package com.dalvivio.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler：把任务投递到UI线程执行。
 */
public class UiHandlers {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	private UiHandlers() {
	}

	public static void post(Runnable r) {
		handler.post(r);
	}

	public static void postDelayed(Runnable r, long delayMillis) {
		handler.postDelayed(r, delayMillis);
	}

	public static void removeCallback(Runnable r) {
		handler.removeCallbacks(r);
	}
}
