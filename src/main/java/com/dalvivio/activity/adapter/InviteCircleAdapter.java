package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.CircleListInviteBean;
import com.dalvivio.entity.info.InviteCircleListBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 可邀请圈子adapter：圈子头像、名称、人数，勾选框记在每一项的 checked 上
 */
public class InviteCircleAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CircleListInviteBean> circles;

	public InviteCircleAdapter(Context context, ArrayList<CircleListInviteBean> circles) {
		this.context = context;
		this.circles = circles;
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.invite_circle_item, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.invite_circle_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.invite_circle_name);
			viewHolder.people = (TextView) convertView.findViewById(R.id.invite_circle_people);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.invite_circle_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CircleListInviteBean item = circles.get(position);
		InviteCircleListBean circle = item.getCircleListBean();
		if (circle != null) {
			ImageLoader.getInstance().displayImage(DataUtil.cs(circle.getCircleLogo()), viewHolder.logo, PhotoConfig.getCropRoundOptions());
			viewHolder.name.setText(DataUtil.cs(circle.getCircleName()));
			viewHolder.people.setText(DataUtil.cs(circle.getPeopleNumber()) + "人");
		}
		viewHolder.check.setOnCheckedChangeListener(null);
		viewHolder.check.setChecked(Boolean.TRUE.equals(item.getChecked()));
		viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setChecked(isChecked);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView name;
		TextView people;
		CheckBox check;
	}
}
