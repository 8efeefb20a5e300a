package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表 adapter 的基类：showNoData() 之后，列表为空时显示一行"暂无数据"。
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

	protected Context context;
	private boolean noData;

	protected ListAdapterBase(Context context) {
		this.context = context;
	}

	/**
	 * 当前显示的数据
	 */
	protected abstract List<T> items();

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	/**
	 * 没有数据：空列表显示提示行
	 */
	public void showNoData() {
		noData = true;
		notifyDataSetChanged();
	}

	private boolean showingNoData() {
		return noData && items().isEmpty();
	}

	@Override
	public int getCount() {
		return showingNoData() ? 1 : items().size();
	}

	@Override
	public Object getItem(int position) {
		return showingNoData() ? null : items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return showingNoData() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (showingNoData()) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			tv.setText("暂无数据");
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 48, 0, 48);
			return tv;
		}
		return getItemView(position, convertView, parent);
	}
}
