package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 点话题标记：在内容开头加一对 #，光标停在中间写话题名 (#话题# 开头的内容会标成绿色)
 */
class TopicMarkListener implements View.OnClickListener {

	private final CreateFancierTopicActivity activity;

	TopicMarkListener(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contentEdit.getText().insert(0, "##");
		activity.contentEdit.setSelection(1);
	}
}
