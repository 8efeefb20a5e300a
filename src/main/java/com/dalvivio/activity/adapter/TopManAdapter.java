package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.TopManBean;
import com.dalvivio.entity.req.TopManListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 达人的列表行：头像、名字、发表的话题数。
 */
public class TopManAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TopManListEntity> mList;

	public TopManAdapter(Context context, ArrayList<TopManListEntity> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_top_man, parent, false);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_top_man_avatar);
		TextView name = (TextView) convertView.findViewById(R.id.tv_top_man_name);
		TextView count = (TextView) convertView.findViewById(R.id.tv_top_man_count);
		TopManBean man = mList.get(position).getMasterinfo();
		if (man != null) {
			name.setText(DataUtil.cs(man.getUserName()));
			count.setText(mContext.getString(R.string.top_man_topic_count, DataUtil.cs(man.getTopicCount())));
			ImageLoader.getInstance().displayImage(man.getBreviaryImagePath(), avatar, PhotoConfig.getCropRoundOptions());
		} else {
			name.setText("");
			count.setText("");
			ImageLoader.getInstance().displayImage(null, avatar, PhotoConfig.getCropRoundOptions());
		}
		return convertView;
	}
}
