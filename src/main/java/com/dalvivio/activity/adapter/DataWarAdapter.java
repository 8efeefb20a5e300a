package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 约战列表adapter：约战图片、名称、对阵双方、时间和地点
 */
public class DataWarAdapter extends BaseAdapter {

	private ArrayList<GathersBean> gathers;
	private Context context;

	public DataWarAdapter(ArrayList<GathersBean> gathers, Context context) {
		this.gathers = gathers;
		this.context = context;
	}

	@Override
	public int getCount() {
		return gathers.size();
	}

	@Override
	public Object getItem(int position) {
		return gathers.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.data_war_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.war_image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.war_name);
			viewHolder.teams = (TextView) convertView.findViewById(R.id.war_teams);
			viewHolder.time = (TextView) convertView.findViewById(R.id.war_time);
			viewHolder.address = (TextView) convertView.findViewById(R.id.war_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GathersBean bean = gathers.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getFancierImage()), viewHolder.image, PhotoConfig.getHotOptions());
		viewHolder.name.setText(DataUtil.cs(bean.getFancierName()));
		viewHolder.teams.setText(DataUtil.cs(bean.getHomeTeamName()) + " VS " + DataUtil.cs(bean.getGuestTeamName()));
		viewHolder.time.setText(DataUtil.cs(bean.getFancierTime()));
		viewHolder.address.setText(DataUtil.cs(bean.getFancierAddress()));
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView teams;
		TextView time;
		TextView address;
	}
}
