/*
 * Binds a list of FriendBean rows into list items that show each friend's avatar, name, signature
 * and a sex icon, and opens PersonInfoActivity for the tapped friend. The adapter keeps the list
 * it is given and reads it on every getCount, getItem and getView call, so setmList changes that
 * same list in place and then calls notifyDataSetChanged to redraw. getView reuses recycled rows
 * through the ViewHold tag, and the click handler needs the context to be an NfBaseActivity.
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
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YueFriendsAdapter extends BaseAdapter {
	/**
	 * The caller's list object itself; setmList refills it in place, so the caller sees the same
	 * contents the adapter shows.
	 */
	private List<FriendBean> oList;
	private Context mContext;
	private LayoutInflater inflate;
	
	public YueFriendsAdapter(List<FriendBean> oList, Context mContext) {
		this.mContext = mContext;
		this.oList = oList;
		inflate = LayoutInflater.from(mContext);
	}

	public List<FriendBean> getmList() {
		return oList;
	}

	/**
	 * Replaces the contents by clearing and then copying item by item; if mList is the same object
	 * as oList, the clear empties it first and the adapter ends up with no rows.
	 */
	public void setmList(List<FriendBean> mList) {
		oList.clear();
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
		// Returns null past the end instead of throwing: with three rows, position 3 fails 3 >= 4
		// and gives null.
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
		// A recycled row already carries its ViewHold in its tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.yue_friend_item, null);
			viewHold = new ViewHold();
			viewHold.userIcon = (CircleView) convertView.findViewById(R.id.user_icon);
			viewHold.peopleName = (TextView) convertView.findViewById(R.id.people_name);
			viewHold.sex = (ImageView) convertView.findViewById(R.id.sex);
			viewHold.message = (TextView) convertView.findViewById(R.id.message);
			viewHold.yueThem = (Button) convertView.findViewById(R.id.yue_them);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		final FriendBean beans = (FriendBean) getItem(position);
		if (beans != null) {
			ImageLoader.getInstance().displayImage(
					DataUtil.cs(beans.getBreviaryImagePath()) + "!small", viewHold.userIcon);
			viewHold.peopleName.setText(beans.getUserName());
			viewHold.message.setText(beans.getSignature());
			// Sex is a string code: "1" selects the male icon and "0" the female one; any other
			// value clears the icon.
			if (Strings.equals(beans.getSex(), "1")) {
				viewHold.sex.setImageResource(R.drawable.icon_man);
			} else if (Strings.equals(beans.getSex(), "0")) {
				viewHold.sex.setImageResource(R.drawable.icon_woman);
			} else {
				viewHold.sex.setImageDrawable(null);
			}
		}

		// The listener is set on every bind, replacing the one left from the row's previous
		// position, so a tap always uses the bean bound here.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonInfoActivity.class);
				intent.putExtra("UserId", beans.getUserId());
				((NfBaseActivity) mContext).gotoActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHold {
		CircleView userIcon;
		TextView peopleName;
		ImageView sex;
		TextView message;
		Button yueThem;
	}
}
