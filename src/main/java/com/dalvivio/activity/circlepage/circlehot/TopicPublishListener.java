package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.common.DataCenter;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.files.UploadManager;

import java.io.File;

/**
 * 点发表：没有图片时直接发表；有图片时先把每张传上去 (传完的数记在 DataCenter)，最后一张传完再发表
 */
class TopicPublishListener implements View.OnClickListener {

	private final CreateFancierTopicActivity activity;

	TopicPublishListener(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString().trim();
		if (DataUtil.isNull(content) && activity.photos.isEmpty()) {
			activity.toastShow("请输入内容", activity);
			return;
		}
		String address = activity.siteText.getText().toString();
		if (activity.photos.isEmpty()) {
			activity.publishTopic("", content, address);
			return;
		}
		activity.publishButton.setEnabled(false);
		activity.selectedPaths.clear();
		DataCenter.getInstance().setPendingContent(content);
		DataCenter.getInstance().setPendingCount(activity.photos.size());
		for (PhotoInfo photo : activity.photos) {
			File file = new File(photo.getPhotoPath());
			UploadManager.get().uploadToYun(file, new TopicUploadCallback(activity, file.getName()));
		}
	}
}
