package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivio.galleryfinal.common.GalleryFinal;

/**
 * 点照片格子：不满 9 张时点第 0 格 (加号) 打开图库，选好的照片由 galleryCallback 加进来
 */
class TopicPhotoItemClickListener implements AdapterView.OnItemClickListener {

	private final CreateFancierTopicActivity activity;

	TopicPhotoItemClickListener(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.photos.size() < 9 && position == 0) {
			GalleryFinal.openGallery(1001, activity.galleryConfig, activity.galleryCallback);
		}
	}
}
