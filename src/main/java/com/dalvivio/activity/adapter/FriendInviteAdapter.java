package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.MyFriendsBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 邀请好友的行：点一行勾选或取消。
 */
public class FriendInviteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyFriendsBean> friends;

	public FriendInviteAdapter(Context context, ArrayList<MyFriendsBean> friends) {
		this.context = context;
		this.friends = friends;
	}

	public ArrayList<MyFriendsBean> getList() {
		return friends;
	}

	/**
	 * 当前勾选的好友
	 */
	public ArrayList<MyFriendsBean> getSelectedFriends() {
		ArrayList<MyFriendsBean> selected = new ArrayList<MyFriendsBean>();
		for (MyFriendsBean bean : friends) {
			if (bean.isCheck()) {
				selected.add(bean);
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_member_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon);
		TextView name = (TextView) convertView.findViewById(R.id.member_name);
		ImageView check = (ImageView) convertView.findViewById(R.id.member_check);
		final MyFriendsBean bean = friends.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getBreviaryImagePath()), icon, PhotoConfig.getCropRoundOptions());
		name.setText(DataUtil.cs(bean.getUserName()));
		check.setImageResource(bean.isCheck() ? R.drawable.btn_quan_choose : R.drawable.btn_quan_choose_no);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setIsCheck(!bean.isCheck());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
