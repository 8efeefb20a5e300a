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
 * 删除队员的成员行：点一行勾选或取消。
 */
public class TeamDeleteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeamMemberBean> members;

	public TeamDeleteAdapter(Context context, ArrayList<TeamMemberBean> members) {
		this.context = context;
		this.members = members;
	}

	public ArrayList<TeamMemberBean> getList() {
		return members;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.team_member_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon);
		TextView name = (TextView) convertView.findViewById(R.id.member_name);
		ImageView check = (ImageView) convertView.findViewById(R.id.member_check);
		final TeamMemberBean bean = members.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getTeamMemberImage()), icon, PhotoConfig.getCropRoundOptions());
		name.setText(DataUtil.cs(bean.getTeamMemberName()));
		check.setImageResource(bean.isChoose() ? R.drawable.btn_quan_choose : R.drawable.btn_quan_choose_no);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setIsChoose(!bean.isChoose());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
