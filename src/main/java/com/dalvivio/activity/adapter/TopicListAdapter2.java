package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvivio.activity.homepage.HomeTopicDetailListActivity;
import com.dalvivio.entity.info.NowTopicBean;
import com.dalvivio.entity.req.NowTopicListEntity;

import java.util.ArrayList;

/**
 * 话题列表的行（同 TopicListAdapter3），点一行打开这个话题的页面。
 */
public class TopicListAdapter2 extends TopicListAdapter3 {

	public TopicListAdapter2(Context context, ArrayList<NowTopicListEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NowTopicBean topic = mList.get(position).getNowtopicinfo();
				if (topic != null) {
					Intent intent = new Intent(mContext, HomeTopicDetailListActivity.class);
					intent.putExtra("TopicID", topic.getTopicID());
					intent.putExtra("TopicName", topic.getTopicName());
					mContext.startActivity(intent);
				}
			}
		});
		return view;
	}
}
