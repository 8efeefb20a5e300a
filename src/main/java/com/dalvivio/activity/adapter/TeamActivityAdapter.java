package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.circlepage.circlehot.TeamMemberActivity;
import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 团队页的行：TeamMemberActivity 的当前标签是比赛时显示活动（图标、名称、时间），否则显示动态（发布人、内容）。
 */
public class TeamActivityAdapter extends BaseAdapter {

	/** 比赛标签，与 TeamMemberActivity.currentTab 的初值相同 */
	private static final int RACE_TAB = 74387;

	private Context context;
	private ArrayList<CircleActivityBean> activityList;
	private ArrayList<TopicListEntity> topicList;
	/** 活动图标的边长：屏幕宽度的五分之一 */
	private int iconSize;

	public TeamActivityAdapter(Context context, ArrayList<CircleActivityBean> activityList,
			ArrayList<TopicListEntity> topicList, int screenWidth) {
		this.context = context;
		this.activityList = activityList;
		this.topicList = topicList;
		this.iconSize = screenWidth / 5;
	}

	private boolean showingActivities() {
		return ((TeamMemberActivity) context).currentTab == RACE_TAB;
	}

	@Override
	public int getCount() {
		return showingActivities() ? activityList.size() : topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return showingActivities() ? activityList.get(position) : topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_activity_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		TextView info = (TextView) convertView.findViewById(R.id.item_info);
		if (showingActivities()) {
			CircleActivityBean bean = activityList.get(position);
			if (iconSize > 0) {
				icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			}
			icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getActivityLogo()), icon);
			title.setText(DataUtil.cs(bean.getActivityName()));
			info.setText(DataUtil.cs(bean.getActivityTime()));
		} else {
			icon.setVisibility(View.GONE);
			TopicItemBean topic = topicList.get(position).getTopic();
			title.setText(topic == null ? "" : DataUtil.cs(topic.getUserName()));
			info.setText(topic == null ? "" : DataUtil.cs(topic.getContent()));
		}
		return convertView;
	}
}
