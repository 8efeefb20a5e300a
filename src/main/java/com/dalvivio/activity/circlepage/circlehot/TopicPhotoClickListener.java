package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.view.bigphoto.BigPhotoActivity;

import java.util.ArrayList;

/**
 * 点一张已选的照片：用看大图的界面看所有已选照片
 */
class TopicPhotoClickListener implements View.OnClickListener {

	private final CreateFancierTopicActivity activity;

	TopicPhotoClickListener(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> paths = new ArrayList<String>();
		for (PhotoInfo photo : activity.photos) {
			paths.add("file://" + photo.getPhotoPath());
		}
		Intent intent = new Intent(activity, BigPhotoActivity.class);
		intent.putExtra("type", "topic");
		intent.putExtra("datas", paths);
		activity.startActivity(intent);
	}
}
