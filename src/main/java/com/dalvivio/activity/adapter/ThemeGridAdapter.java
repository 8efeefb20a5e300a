package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.activity.PreviewPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 话题图片九宫格adapter
 * "online" pictures are server URLs and get the "!small" thumbnail suffix; any other type reads
 * them as local files. Tapping a picture opens PreviewPhotoActivity on it, with the whole list.
 */
public class ThemeGridAdapter extends BaseAdapter {

	private ArrayList<String> pictures;
	private Context context;
	private String type;
	/**
	 * Side of each square picture in pixels. 0 keeps the size the layout gives.
	 */
	private int imageWidth = 0;

	public ThemeGridAdapter(ArrayList<String> pictures, Context context, String type) {
		this.pictures = pictures;
		this.context = context;
		this.type = type;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, parent, false);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (imageWidth > 0) {
			ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
			params.width = imageWidth;
			params.height = imageWidth;
			viewHolder.image.setLayoutParams(params);
		}
		String picture = pictures.get(position);
		ImageLoader.getInstance().displayImage("online".equals(type) ? picture + "!small" : "file://" + picture,
				viewHolder.image);
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PreviewPhotoActivity.class);
				intent.putExtra("datas", pictures);
				intent.putExtra("ID", position);
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
