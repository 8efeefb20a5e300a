/*
 * Backs a list widget with CircleListBean items, inflating msg_reply_item rows and filling them
 * from each bean. The list given to the constructor is kept by reference, and setmList appends to
 * it and then tells the widget to redraw. getView reuses recycled rows through a ViewHolder stored
 * as the row's tag, so child views are looked up only once per inflated row. Both image views load
 * the same logo URL with "!small" appended, and the time and usertime fields both show the circle
 * id.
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

public class MsgReplyListAdapter extends BaseAdapter {

	/**
	 * Same object the caller passed in, so appends made through setmList are visible to the
	 * caller; getCount assumes it is non-null.
	 */
	private List<CircleListBean> oList;
	private Context context;
	private LayoutInflater inflate;
	
	public MsgReplyListAdapter(List<CircleListBean> slist, Context context) {
		this.context = context;
		this.oList = slist;
		inflate = LayoutInflater.from(context);
	}

	public List<CircleListBean> getmList() {
		return oList;
	}

	public void setmList(List<CircleListBean> mList) {
		// Appends after existing items instead of replacing them, e.g. 10 rows plus a page of 5
		// gives 15; a null argument throws at mList.size().
		for(int i=0;i<mList.size();i++) {
			oList.add(mList.get(i));
		}
		// Without this call the widget keeps using the old count and stale rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions yield null instead of throwing, e.g. with size 3, position 3
		// tests 3 >= 4, which is false, so null is returned.
		return oList != null && oList.size() >= position + 1 ? oList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Items are only ever added at the end, so an existing row keeps the same position-based
		// id after an append.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and findViewById run only when no recycled row is offered; reused rows get
		// their holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's XML layout parameters are not resolved
			// against the list.
			convertView = inflate.inflate(R.layout.msg_reply_item, null);
			viewHolder.userIcon = (ImageView) convertView
					.findViewById(R.id.user_icon);
			viewHolder.picture = (ImageView) convertView
					.findViewById(R.id.picture);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.usertime = (TextView) convertView.findViewById(R.id.usertime);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.username);
			viewHolder.label = (TextView) convertView.findViewById(R.id.label);
			viewHolder.suggest = (TextView) convertView.findViewById(R.id.suggest);
			viewHolder.usercontent = (TextView) convertView.findViewById(R.id.usercontent);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
			
		final CircleListBean entity = (CircleListBean) getItem(position);
		// A null entity leaves a recycled row showing whatever it was last bound to.
		if (entity != null) {
			// The suffix is appended without first checking the URL, unlike the adapters that test
			// DataUtil.isHttpPic.
			ImageLoader.getInstance().displayImage(
					entity.getCircleLogo() + "!small",
					viewHolder.userIcon);
			ImageLoader.getInstance().displayImage(entity.getCircleLogo() + "!small",
					viewHolder.picture);
				viewHolder.time.setText(DataUtil.cs(entity.getCircleId()));
				viewHolder.usertime.setText(DataUtil.cs(entity.getCircleId()));
				viewHolder.username.setText(DataUtil.cs(entity.getCircleName()));
				// The label is wrapped in '#' on both sides, e.g. "run" is shown as "#run#".
				viewHolder.label.setText("#"+DataUtil.cs(entity.getCircleLabel())+"#");
				viewHolder.suggest.setText(DataUtil.cs(entity.getSuggest()));
				viewHolder.usercontent.setText(DataUtil.cs(entity.getAddress()));
			
		}

		return convertView;
	}

	/**
	 * Caches the row's child views; one instance is attached to each inflated row as its tag.
	 */
	class ViewHolder {
		ImageView userIcon;
		ImageView picture;
		TextView time;
		TextView usertime;
		TextView username;
		TextView label;
		TextView suggest;
		TextView usercontent;
	}

}
