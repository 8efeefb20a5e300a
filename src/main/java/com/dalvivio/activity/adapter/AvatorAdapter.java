package com.dalvivio.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.TeamAvatorBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统头像行：点一行把它的图片地址作为 "PhotoUrl" 交回上一页。
 */
public class AvatorAdapter extends ListAdapterBase<TeamAvatorBean> {

	private ArrayList<TeamAvatorBean> avators;

	public AvatorAdapter(Context context, ArrayList<TeamAvatorBean> avators) {
		super(context);
		this.avators = avators;
	}

	@Override
	protected List<TeamAvatorBean> items() {
		return avators;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_avator_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.avator_image);
		TextView name = (TextView) convertView.findViewById(R.id.avator_name);
		final TeamAvatorBean bean = avators.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImagePath()), image, PhotoConfig.getRoundOptions());
		name.setText(DataUtil.cs(bean.getImageName()));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("PhotoUrl", DataUtil.cs(bean.getImagePath()));
				((Activity) context).setResult(Activity.RESULT_OK, data);
				((Activity) context).finish();
			}
		});
		return convertView;
	}
}
