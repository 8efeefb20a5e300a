/*
 * Builds a constant number of trend rows from the trends_item layout, each with an empty picture
 * grid, and makes every row open ThemeDetailActivity when tapped. No row is filled from datas; the
 * list is read only by getItem.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.ThemeDetailActivity;
import com.dalvivio.util.BaseGridView;

import java.util.ArrayList;
import java.util.List;

public class TrendsAdapter extends BaseAdapter {

	private Context context;
	private List<String> datas;
	private ArrayList<String> pictures;
	private ThemeGridAdapter themeGridAdapter;

	public TrendsAdapter(List<String> datas, Context context) {
		super();
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		// This is a constant, independent of the size of datas, so the list always asks for this
		// many rows.
		return 15;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// A new LayoutInflater is obtained each time a row is created, and the holder caches
			// the child views for recycled rows.
			convertView = LayoutInflater.from(context).inflate(R.layout.trends_item, null);
			viewHolder.peopleIcon = (ImageView) convertView.findViewById(R.id.people_icon);
			viewHolder.peopleName = (TextView) convertView.findViewById(R.id.people_name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.commend = (LinearLayout) convertView.findViewById(R.id.commend);
			viewHolder.praise = (LinearLayout) convertView.findViewById(R.id.praise);
			viewHolder.sixin = (LinearLayout) convertView.findViewById(R.id.sixin);
			viewHolder.commendNumber = (TextView) convertView.findViewById(R.id.commend_number);
			viewHolder.praiseNumber = (TextView) convertView.findViewById(R.id.praise_number);
			viewHolder.site = (TextView) convertView.findViewById(R.id.site);
			viewHolder.themePic = (BaseGridView) convertView.findViewById(R.id.theme_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new empty list and grid adapter are made on every bind, so the grid shows no pictures.
		// The two fields hold only the last bound row's objects.
		pictures = new ArrayList<String>();

		themeGridAdapter = new ThemeGridAdapter(pictures, context, "online");
		viewHolder.themePic.setAdapter(themeGridAdapter);
		// The listener is reset on each bind and passes no extras to the detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ThemeDetailActivity.class));
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout commend;
		LinearLayout praise;
		ImageView peopleIcon;
		TextView peopleName;
		TextView time;
		LinearLayout sixin;
		TextView commendNumber;
		TextView praiseNumber;
		TextView site;
		BaseGridView themePic;
	}
}
