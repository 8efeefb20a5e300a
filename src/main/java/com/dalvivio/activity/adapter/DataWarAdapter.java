package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.circlepage.circlehot.YueTeamDetailActivity;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 约战行：图片、主题、时间、地点；点一行打开约战详情。
 */
public class DataWarAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GathersBean> gathers;
	private GuessCircleBean guessCircle;

	public DataWarAdapter(ArrayList<GathersBean> gathers, Context context) {
		this.gathers = gathers;
		this.context = context;
	}

	/**
	 * 约战所在的圈子，打开详情时带过去
	 */
	public void setGuessCircle(GuessCircleBean guessCircle) {
		this.guessCircle = guessCircle;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.data_war_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.war_image);
		TextView name = (TextView) convertView.findViewById(R.id.war_name);
		TextView time = (TextView) convertView.findViewById(R.id.war_time);
		TextView address = (TextView) convertView.findViewById(R.id.war_address);
		final GathersBean bean = gathers.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getFancierImage()), image, PhotoConfig.getRoundOptions());
		name.setText(DataUtil.cs(bean.getFancierName()));
		time.setText(DataUtil.cs(bean.getFancierTime()));
		address.setText(DataUtil.cs(bean.getFancierAddress()));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YueTeamDetailActivity.class);
				intent.putExtra("fancierBattleBean", bean);
				intent.putExtra("FancierBattleId", bean.getFancierBattleId());
				intent.putExtra("GuessCircleBean", guessCircle);
				intent.putExtra("Type", bean.getType());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
