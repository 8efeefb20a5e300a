package com.dalvivio.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * dp 与 px 的换算、行内间隔。
 */
public class DensityUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 在 layout 里加一块给定大小的空白，隔开相邻的图片。
	 */
	public static void addSpacing(Context context, LinearLayout layout, LinearLayout.LayoutParams params) {
		View spacing = new View(context);
		spacing.setLayoutParams(params);
		layout.addView(spacing);
	}
}
