package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.entity.info.FancierCircleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发烧友圈网格adapter：每格一个圈子类型的图片
 */
public class FancierCircleAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FancierCircleBean> circles;

	public FancierCircleAdapter(Context context, ArrayList<FancierCircleBean> circles) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fancier_circle_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.fancier_circle_image);
		ImageLoader.getInstance().displayImage(DataUtil.cs(circles.get(position).getFancierTypeImageNew()), image, PhotoConfig.getHotOptions());
		return convertView;
	}
}
