package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * 图库选好的照片加到照片格子里 (最多 9 张)；选图失败时提示
 */
class TopicGalleryCallback implements GalleryFinal.ResultCallback {

	private final CreateFancierTopicActivity activity;

	TopicGalleryCallback(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
		for (PhotoInfo photo : resultList) {
			if (activity.photos.size() < 9)
				activity.photos.add(photo);
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onHanlderFailure(int requestCode, String errorMsg) {
		activity.toastShow(errorMsg, activity);
	}
}
