/*
 * Shows training venues, one R.layout.train_item row per entry, with an image, a name, the
 * training type, the address, the start time and a formatted distance. The adapter keeps the list
 * object passed to the constructor, and setmList replaces that list's contents in place. getItem
 * returns null for positions outside the list, and getView then skips binding.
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
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 训练场馆适配器
 */
public class TrainListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TrainListEntity> oList;
	private LayoutInflater inflate;

	public List<TrainListEntity> getmList() {
		return oList;
	}




	/**
	 * Clears the held list and copies mList into it without calling notifyDataSetChanged, so the
	 * caller must refresh the view itself.
	 */
	public void setmList(List<TrainListEntity> mList) {
		this.oList.clear();
		for(int i=0;i<mList.size();i++)
		{
			this.oList.add(mList.get(i));
		}
	}

	public TrainListAdapter(List<TrainListEntity> list, Context c) {
		this.mContext = c;
		this.oList = list;
		inflate = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when position is past the end: a list of 3 holds positions 0 to 2, and for
		// position 3 the test 3 >= 4 fails.
		if (oList != null && oList.size() >= position + 1)
			return oList.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;

		// The holder is built once per inflated view and kept in its tag, so recycled views skip
		// findViewById.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.train_item, null);
			viewHold = new ViewHold();
			viewHold.trainIcon = (ImageView) convertView
					.findViewById(R.id.train_icon);
			viewHold.trainName = (TextView) convertView
					.findViewById(R.id.train_name);
			viewHold.trainType = (TextView) convertView
					.findViewById(R.id.train_type);
			viewHold.site = (TextView) convertView.findViewById(R.id.site);
			viewHold.distance = (TextView) convertView
					.findViewById(R.id.distance);
			viewHold.course = (TextView) convertView.findViewById(R.id.course);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		TrainListEntity beans = (TrainListEntity) getItem(position);
		if (beans != null) {
			// The icon URL is the entry's image URL with "!small" appended.
			ImageLoader.getInstance().displayImage(
					"" + DataUtil.cs(beans.getImageUrl() + "!small"),

					viewHold.trainIcon);
			viewHold.trainName.setText(DataUtil.cs(beans.getName()));
			viewHold.site.setText(DataUtil.cs(beans.getAddress()));
			// The course field shows the entry's start time.
			viewHold.course.setText(DataUtil.cs(beans.getStartTime()));
			viewHold.trainType.setText(DataUtil.cs(beans.getTrainName()));
			// Distance is a numeric string in km. Values below 0.01 show as "0.01 km", and values
			// above 100000 show "远在火星". Any other value is cut to its first four characters, or to
			// its whole integer part if that is longer, so "12.345" shows "12.3 km", "1234.5" shows
			// "1234 km" and "12345.6" shows "12345 km". A non-numeric string makes
			// Float.valueOf throw.
			if (beans.getDistance() != null
					&& !DataUtil.isNull(beans.getDistance())) {
				if (Float.valueOf(beans.getDistance()) < 0.01) {
					viewHold.distance.setText("0.01 km");
				}   else if (Float.valueOf(beans.getDistance()) > 100000) {
					viewHold.distance.setText("远在火星");
				}else {
					int end = Math.max(4, beans.getDistance().indexOf('.') < 0 ? beans.getDistance().length() : beans.getDistance().indexOf('.'));
					if(beans.getDistance().length()>end) {
						viewHold.distance.setText(DataUtil.cs(beans.getDistance().substring(0,end)) + " km");
					}else{
						viewHold.distance.setText(DataUtil.cs(beans.getDistance()) + " km");
					}
				}
			} else {
				// A null or empty distance clears the text, so a recycled row does not keep an
				// earlier value.
				viewHold.distance.setText("");
			}

		}
		return convertView;
	}

	/**
	 * Holds the child views of one row for reuse.
	 */
	class ViewHold {
		ImageView trainIcon;
		TextView trainName, trainType, site, distance, course;
	}

}
