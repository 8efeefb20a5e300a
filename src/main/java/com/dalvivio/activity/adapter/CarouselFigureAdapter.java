package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播图列表adapter：每行一张图
 */
public class CarouselFigureAdapter extends BaseAdapter {

	private ArrayList<CircleImageBean> images;
	private Context context;

	public CarouselFigureAdapter(ArrayList<CircleImageBean> images, Context context) {
		this.images = images;
		this.context = context;
	}

	/**
	 * 换成新的一组图片并刷新
	 */
	public void setList(ArrayList<CircleImageBean> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.carousel_figure_item, null);
		}
		image = (ImageView) convertView.findViewById(R.id.carousel_image);
		ImageLoader.getInstance().displayImage(DataUtil.cs(images.get(position).getImgUrl()), image, PhotoConfig.getHotOptions());
		return convertView;
	}
}
