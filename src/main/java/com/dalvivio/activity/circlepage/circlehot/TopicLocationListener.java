package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

/**
 * 点位置一栏：打开选位置的界面 (city.LocationListActivity，按名字打开)，选好的 Address 回到请求码 1002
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
		Intent intent = new Intent();
		intent.setClassName(activity, "com.dalvivio.activity.city.LocationListActivity");
		activity.startActivityForResult(intent, REQUEST_ADDRESS);
	}
}
