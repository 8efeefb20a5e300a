/*
 * Shows venues, one R.layout.venue_item row per entry, with an image, a name, the grade as text
 * and as stars, the address, a description and a formatted distance. The adapter keeps the
 * caller's list object, setmList appends to it and refreshes, and getItem returns null outside its
 * range.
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
import com.dalvivio.entity.req.VenueListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.bar.StarBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 场馆适配器
 */
public class VenueListAdapter extends BaseAdapter {
	private Context mContext;
	private List<VenueListEntity> oList;
	private LayoutInflater inflate;

	public List<VenueListEntity> getmList() {
		return oList;
	}

	/**
	 * Appends every entry of mList after the current ones and refreshes; a null mList throws at
	 * size().
	 */
	public void setmList(List<VenueListEntity> mList) {
		for(int i=0;i<mList.size();i++)
		{
			oList.add(mList.get(i));
		}
		notifyDataSetChanged();
	}

	public VenueListAdapter(List<VenueListEntity> list, Context c) {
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
		// Returns null when position is at or past the list's size; getView then skips binding.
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

		// A fresh view is inflated and its holder is stored as the tag, so recycled views skip
		// findViewById.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.venue_item, null);
			viewHold = new ViewHold();
			viewHold.venueIcon = (ImageView) convertView.findViewById(R.id.venue_icon);
			viewHold.venueName = (TextView) convertView.findViewById(R.id.venue_name);
			viewHold.grade = (TextView) convertView.findViewById(R.id.grade);
			viewHold.score = (StarBar) convertView.findViewById(R.id.score);
			viewHold.site = (TextView) convertView.findViewById(R.id.site);
			viewHold.distance = (TextView) convertView.findViewById(R.id.distance);
			viewHold.course = (TextView) convertView.findViewById(R.id.course);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		VenueListEntity beans = (VenueListEntity) getItem(position);
		if (beans != null) {
        ImageLoader.getInstance().displayImage(
                          "" + DataUtil.cs(beans.getImageUrl() + "!small"),
                  viewHold.venueIcon);
			viewHold.venueName.setText(DataUtil.cs(beans.getName()));
			viewHold.site.setText(DataUtil.cs(beans.getAddress()));
			// The course field shows the venue's description.
			viewHold.course.setText(DataUtil.cs(beans.getDescription()));
			viewHold.grade.setText(DataUtil.cs(beans.getGrade()));
			// Distance must be a non-null numeric string, because it is parsed without a check.
			// Values below 0.01 show as "0.01 km", and values above 100000 show "远在火星". Other
			// values are cut to four characters, never inside the whole-number part, so "0.123456"
			// shows "0.12 km".
			if (Float.valueOf(beans.getDistance()) < 0.01) {
				viewHold.distance.setText("0.01 km");
			}   else if (Float.valueOf(beans.getDistance()) > 100000) {
                 viewHold.distance.setText("远在火星");
			}     else {
				// Strings of four characters or fewer show whole. "12345" has no dot, so the end
				// is max(4, 5) = 5, and it also shows whole.
				if(beans.getDistance().length()>4) {
					viewHold.distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.max(4, beans.getDistance().indexOf('.') < 0 ? beans.getDistance().length() : beans.getDistance().indexOf('.')))) + " km");
				}else{
					viewHold.distance.setText(DataUtil.cs(beans.getDistance()) + " km");
				}
			}
			// The same grade string shown as text above is parsed here for the stars, so it must
			// be numeric: "4.5" passes 4.5 to setStars.
			viewHold.score.setStars(Float.parseFloat(beans.getGrade()));
		}	
		return convertView;
	}

	/**
	 * Holds the child views of one row for reuse.
	 */
	class ViewHold {
		ImageView venueIcon;
		TextView  venueName, grade, site,distance, course;
		StarBar score;

	}

}
