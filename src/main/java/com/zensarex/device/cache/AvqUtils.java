package com.zensarex.device.cache;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * 设备相关的小工具，通过 AvqUtils.context 使用。
 */
public class AvqUtils {

	public static final AvqUtils context = new AvqUtils();

	private AvqUtils() {
	}

	/**
	 * 包名；context 为 null 时返回 null。
	 */
	public String getPackageName(Context c) {
		return c == null ? null : c.getPackageName();
	}

	/**
	 * 收起 view 所在窗口的软键盘。
	 */
	public void hideSoftKeyBoard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public boolean isAboveVersionJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * 弱引用工具
	 */
	public static class Weak {

		/**
		 * 弱引用存在且所指对象未被回收。
		 */
		public static boolean isValidWeak(WeakReference<?> ref) {
			return ref != null && ref.get() != null;
		}
	}
}
