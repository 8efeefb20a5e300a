/*
 * Backs a list widget with CircleListBean items in msg_zan_item rows, keeping the constructor's
 * list by reference and appending to it through setmList before notifying the widget. getView
 * inflates a row only when none is recycled and caches its child views in a ViewHolder tag. Each
 * bound row loads the same logo URL with "!small" into both image views and puts the circle id in
 * both time fields.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgZanListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, so appends through setmList change the caller's list as well; it
	 * must be non-null for getCount.
	 */
	private List<CircleListBean> oList;
	private Context context;
	private LayoutInflater inflate;
	
	public MsgZanListAdapter(List<CircleListBean> slist, Context context) {
		this.context = context;
		this.oList = slist;
		inflate = LayoutInflater.from(context);
	}

	public List<CircleListBean> getmList() {
		return oList;
	}

	public void setmList(List<CircleListBean> mList) {
		// Adds to the end without clearing, e.g. 4 existing items plus 3 new ones gives 7 rows; a
		// null argument throws.
		for(int i=0;i<mList.size();i++) {
			oList.add(mList.get(i));
		}
		// Required so the widget re-reads getCount and redraws.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing past the end, e.g. with size 2, position 2 fails 2 >=
		// 3.
		return oList != null && oList.size() >= position + 1 ? oList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder is built only for fresh rows; recycled rows fetch it from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent leaves the root's XML layout parameters unresolved
			// against the list.
			convertView = inflate.inflate(R.layout.msg_zan_item, null);
			viewHolder.userIcon = (ImageView) convertView
					.findViewById(R.id.user_icon);
			viewHolder.picture = (ImageView) convertView
					.findViewById(R.id.picture);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.usertime = (TextView) convertView.findViewById(R.id.usertime);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.username);
			viewHolder.suggest = (TextView) convertView.findViewById(R.id.suggest);
			viewHolder.usercontent = (TextView) convertView.findViewById(R.id.usercontent);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
			
		final CircleListBean entity = (CircleListBean) getItem(position);
		// For a null entity nothing is rebound, so a recycled row keeps its earlier contents.
		if (entity != null) {
			// The URL gets "!small" appended with no DataUtil.isHttpPic check.
			ImageLoader.getInstance().displayImage(
					entity.getCircleLogo() + "!small",
					viewHolder.userIcon);
			ImageLoader.getInstance().displayImage(entity.getCircleLogo() + "!small",
					viewHolder.picture);
				viewHolder.time.setText(DataUtil.cs(entity.getCircleId()));
				viewHolder.usertime.setText(DataUtil.cs(entity.getCircleId()));
				viewHolder.username.setText(DataUtil.cs(entity.getCircleName()));
				viewHolder.suggest.setText(DataUtil.cs(entity.getSuggest()));
				viewHolder.usercontent.setText(DataUtil.cs(entity.getAddress()));
			
		}

		return convertView;
	}

	/**
	 * Cached child views of one row; unlike the reply adapter it has no label field.
	 */
	class ViewHolder {
		ImageView userIcon;
		ImageView picture;
		TextView time;
		TextView usertime;
		TextView username;
		TextView suggest;
		TextView usercontent;
	}

}
