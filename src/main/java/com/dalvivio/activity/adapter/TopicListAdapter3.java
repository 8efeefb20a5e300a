package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.NowTopicBean;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 话题的列表行：话题图片、#话题名#、内容条数。列表是界面的，界面改了它再 notifyDataSetChanged。
 */
public class TopicListAdapter3 extends BaseAdapter {

	protected Context mContext;
	protected ArrayList<NowTopicListEntity> mList;

	public TopicListAdapter3(Context context, ArrayList<NowTopicListEntity> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_now_topic, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_topic_image);
		TextView name = (TextView) convertView.findViewById(R.id.tv_topic_name);
		TextView count = (TextView) convertView.findViewById(R.id.tv_topic_count);
		NowTopicBean topic = mList.get(position).getNowtopicinfo();
		if (topic != null) {
			name.setText(mContext.getString(R.string.topic_name_format, DataUtil.cs(topic.getTopicName())));
			count.setText(mContext.getString(R.string.topic_count_format, topic.getTopicCount()));
			ImageLoader.getInstance().displayImage(topic.getTopicImageUrl(), image, PhotoConfig.getHotOptions());
		}
		return convertView;
	}
}
