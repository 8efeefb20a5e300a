package com.zensarex.device.cache;

import android.app.Application;
import android.content.Context;

/**
 * The application base class: keeps the application context for code that has none at hand
 * (VolleyManager, DBHandler, NfkjBasic).
 */
public class ContextUtils extends Application {

	private static Context sharedContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedContext = getApplicationContext();
	}

	/**
	 * Null before the application's onCreate.
	 */
	public static Context getSharedContext() {
		return sharedContext;
	}
}
