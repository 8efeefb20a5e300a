/*
 * Binds NearbyBean rows into list items with avatar, name, signature, sex icon and a formatted
 * distance, and opens PersonInfoActivity for a tapped person through gotoActivityForResult. The
 * list passed in is shared with the caller and read on each call, rows are recycled through the
 * ViewHold tag, and the context must be an NfBaseActivity. Unlike the friends adapter, setmList
 * adds to the rows already held instead of replacing them.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.NearbyBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YuePeopleAdapter extends BaseAdapter {
	private List<NearbyBean> oList;
	private Context mContext;
	private LayoutInflater inflate;
	
	public YuePeopleAdapter(List<NearbyBean> oList, Context mContext) {
		this.mContext = mContext;
		this.oList = oList;
		inflate = LayoutInflater.from(mContext);
	}

	public List<NearbyBean> getmList() {
		return oList;
	}

	/**
	 * Appends mList after the current rows without clearing them, so calling it twice with the
	 * same two items gives four rows.
	 */
	public void setmList(List<NearbyBean> mList) {
		for(int i = 0;i < mList.size();i++){
			oList.add(mList.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		// When this gives null, getView sets no texts, so a recycled row keeps whatever it showed
		// before.
		if (oList != null && oList.size() >= (position + 1)) {
			return oList.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHold viewHold;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.yue_people_item, null);
			viewHold = new ViewHold();
			viewHold.userIcon = (CircleView) convertView.findViewById(R.id.user_icon);
			viewHold.peopleName = (TextView) convertView.findViewById(R.id.people_name);
			viewHold.sex = (ImageView) convertView.findViewById(R.id.sex);
			viewHold.distance = (TextView) convertView.findViewById(R.id.distance);
			viewHold.message = (TextView) convertView.findViewById(R.id.message);
			viewHold.yueThem = (Button) convertView.findViewById(R.id.yue_them);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		final NearbyBean beans = (NearbyBean) getItem(position);
		if (beans != null) {
			ImageLoader.getInstance().displayImage(
					DataUtil.cs(beans.getBreviaryImagePath()) + "!small", viewHold.userIcon);
			viewHold.peopleName.setText(DataUtil.cs(beans.getUserName()));
			// When beans is non-null and the distance string parses as a float, the range check
			// below overwrites this text; otherwise this text stays.
			viewHold.distance.setText(DataUtil.cs(beans.getDistance()));
			viewHold.message.setText(DataUtil.cs(beans.getSignature()));
			if (Strings.equals(beans.getSex(), "1")) {
				viewHold.sex.setImageResource(R.drawable.icon_man);
			} else if (Strings.equals(beans.getSex(), "0")) {
				viewHold.sex.setImageResource(R.drawable.icon_woman);
			} else {
				viewHold.sex.setImageDrawable(null);
			}
			
			// The distance is shown in km. Below 0.01 it shows "0.01 km", and above 100000 it
			// shows fixed text. Otherwise the raw string is cut to four characters, never inside the
			// whole-number part, so "3.14159" shows "3.14 km" and "0.999" shows "0.99 km", truncated
			// rather than rounded.
			try {
				// Float.valueOf throws NumberFormatException for non-numeric text and
				// NullPointerException for null; both are RuntimeExceptions and are caught below.
				if(Float.valueOf(beans.getDistance()) < 0.01){
					viewHold.distance.setText("0.01 km");
				}else if(Float.valueOf(beans.getDistance()) > 100000){
					viewHold.distance.setText("远在火星");
				}else{
					// More traces of the cut: "12" has no dot, so its length 2 is kept and it
					// shows "12 km"; "12.5" has its dot at 2, raised to 4, showing "12.5 km";
					// "5432.1" has its dot at 4, showing "5432 km".
					viewHold.distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.min(beans.getDistance().length(), Math.max(4, beans.getDistance().indexOf('.') < 0 ? beans.getDistance().length() : beans.getDistance().indexOf('.')))) + " km"));
				}
			} catch (RuntimeException e) {
				// Missing or non-numeric distance: keep the text set above.
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonInfoActivity.class);
				// beans is captured per bind, so each row opens the profile of the person
				// currently shown in it, passing that person's id under the "UserId" key.
				intent.putExtra("UserId", beans.getUserId());
				((NfBaseActivity) mContext).gotoActivityForResult(intent, 300);
			}
		});

		return convertView;
	}

	class ViewHold {
		CircleView userIcon;
		TextView peopleName;
		ImageView sex;
		TextView distance;
		TextView message;
		Button yueThem;
	}
}
