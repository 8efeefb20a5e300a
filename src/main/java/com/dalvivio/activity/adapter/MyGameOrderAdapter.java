package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的赛事adapter：赛事图片、名称、开始时间、地点和报名费
 */
public class MyGameOrderAdapter extends BaseAdapter {

	private ArrayList<FancierMatchDetailBean> orders;
	private Context context;

	public MyGameOrderAdapter(ArrayList<FancierMatchDetailBean> orders, Context context) {
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.game_order_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.game_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.game_title_text);
			viewHolder.time = (TextView) convertView.findViewById(R.id.game_time);
			viewHolder.address = (TextView) convertView.findViewById(R.id.game_address);
			viewHolder.price = (TextView) convertView.findViewById(R.id.game_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FancierMatchDetailBean bean = orders.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImage()), viewHolder.image, PhotoConfig.getHotOptions());
		viewHolder.title.setText(DataUtil.cs(bean.getTitle()));
		viewHolder.time.setText(DataUtil.cs(bean.getStartTime()));
		viewHolder.address.setText(DataUtil.cs(bean.getAddress()));
		viewHolder.price.setText(bean.getPrice() > 0 ? "￥" + bean.getPrice() : "免费");
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView time;
		TextView address;
		TextView price;
	}
}
