package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.NowTopicBean;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

/**
 * 话题名称列表adapter：每行一个话题的名称和内容条数
 */
public class TopicListAdapter3 extends BaseAdapter {

	private Context context;
	private ArrayList<NowTopicListEntity> topics;

	public TopicListAdapter3(Context context, ArrayList<NowTopicListEntity> topics) {
		this.context = context;
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_name_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.topic_name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.topic_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NowTopicBean bean = topics.get(position).getNowtopicinfo();
		if (bean != null) {
			viewHolder.name.setText("#" + DataUtil.cs(bean.getTopicName()) + "#");
			viewHolder.count.setText(bean.getTopicCount() + "条内容");
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView count;
	}
}
