package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.HistoryData;

/**
 * 搜索记录adapter
 * Rows run newest first: row 0 shows the last stored search. The screens' item click reads the
 * same reversed index, datas.size() - position - 1.
 */
public class HistoryDataAdapter extends BaseAdapter {

	private ArrayList<HistoryData> datas;
	private Context context;

	public HistoryDataAdapter(ArrayList<HistoryData> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(datas.size() - position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_data_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(((HistoryData) getItem(position)).getDataName());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
