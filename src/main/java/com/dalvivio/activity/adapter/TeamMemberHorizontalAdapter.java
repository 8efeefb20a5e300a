package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 横排的球队成员：头像和名字。
 */
public class TeamMemberHorizontalAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeamMemberBean> members;

	public TeamMemberHorizontalAdapter(Context context, ArrayList<TeamMemberBean> members) {
		this.context = context;
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_member_horizontal_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon);
		TextView name = (TextView) convertView.findViewById(R.id.member_name);
		TeamMemberBean bean = members.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getTeamMemberImage()), icon, PhotoConfig.getCropRoundOptions());
		name.setText(DataUtil.cs(bean.getTeamMemberName()));
		return convertView;
	}
}
