package com.dalvivio.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvivio.R;

import java.util.List;

/**
 * dp、px 换算与屏幕尺寸；列表的空白页；行内间隔
 */
public class DensityUtil {

	private DensityUtil() {
	}

	/**
	 * dp 转 px，四舍五入。
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 屏幕高度（像素）。
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * "2px" 原样取 2，"2dp" 按密度换成像素；其他写法按 px 处理。
	 */
	public static int parseSize(Context context, String size) {
		if (size.endsWith("dp")) {
			return dip2px(context, Float.parseFloat(size.substring(0, size.length() - 2)));
		}
		return (int) Float.parseFloat(size.replace("px", ""));
	}

	/**
	 * 数据为空时给列表挂上空白页（empty_view），列表的适配器为空时显示；已挂过的不再挂。
	 */
	public static void setEmptyView(Context context, List<?> data, ListView listView) {
		if ((data == null || data.isEmpty()) && listView.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);
		}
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
