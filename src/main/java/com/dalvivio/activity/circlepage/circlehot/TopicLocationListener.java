package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.city.LocationListActivity;

/**
 * 点位置一栏：打开选位置的界面 (city.LocationListActivity)，选好的 Address 回到请求码 1002
 */
class TopicLocationListener implements View.OnClickListener {

	/** 与 CreateFancierTopicActivity 的 requestCodeAddress 相同 */
	private static final int REQUEST_ADDRESS = 1002;

	private final CreateFancierTopicActivity activity;

	TopicLocationListener(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LocationListActivity.class);
		activity.startActivityForResult(intent, REQUEST_ADDRESS);
	}
}
