package com.dalvivio.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;

import java.util.List;

/**
 * 列表的空白页
 */
public class DensityUtil {

	private DensityUtil() {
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
}
