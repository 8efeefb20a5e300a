package com.dalvivio.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 已打开的界面，按打开顺序保存（NfBaseActivity 在 onCreate 加入、onDestroy 移除）。
 */
public class ActivityStack {

	private static final ArrayList<Activity> activityList = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static synchronized void push(Context context) {
		if (context instanceof Activity && !activityList.contains(context)) {
			activityList.add((Activity) context);
		}
	}

	public static synchronized void pop(Context context) {
		activityList.remove(context);
	}

	/**
	 * 当前保存的界面（副本，最早打开的在前）。
	 */
	public static synchronized ArrayList<Activity> getActivityList() {
		return new ArrayList<Activity>(activityList);
	}

	/**
	 * 关闭所有界面（退出应用）。
	 */
	public static synchronized void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
