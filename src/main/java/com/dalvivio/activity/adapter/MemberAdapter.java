package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.MemberBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 参赛队员行：第一张照片、名字。
 */
public class MemberAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MemberBean> members;

	public MemberAdapter(Context context, ArrayList<MemberBean> members) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.team_member_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon);
		TextView name = (TextView) convertView.findViewById(R.id.member_name);
		convertView.findViewById(R.id.member_check).setVisibility(View.GONE);
		MemberBean bean = members.get(position);
		String image = bean.getImageUrl() == null || bean.getImageUrl().isEmpty() ? "" : bean.getImageUrl().get(0);
		ImageLoader.getInstance().displayImage(DataUtil.cs(image), icon, PhotoConfig.getCropRoundOptions());
		name.setText(DataUtil.cs(bean.getName()));
		return convertView;
	}
}
