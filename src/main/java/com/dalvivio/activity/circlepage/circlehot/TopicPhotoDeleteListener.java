package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 照片格子上的删除：去掉这一格的照片并刷新。不满 9 张时第 0 格是加号，照片从第 1 格开始
 */
class TopicPhotoDeleteListener implements View.OnClickListener {

	private final CreateFancierTopicActivity.PhotoGridAdapter adapter;

	private final int position;

	TopicPhotoDeleteListener(CreateFancierTopicActivity.PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int index = adapter.photos.size() < 9 ? position - 1 : position;
		if (index >= 0 && index < adapter.photos.size()) {
			adapter.photos.remove(index);
			adapter.notifyDataSetChanged();
		}
	}
}
