package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.common.DataCenter;
import com.dalvivio.galleryfinal.common.GalleryFinal;

/**
 * 发表动态页的返回：和返回键一样清掉待发的内容、待传的图片数和图库的选择，再关闭界面
 */
class TopicBackListener implements View.OnClickListener {

	private final CreateFancierTopicActivity activity;

	TopicBackListener(CreateFancierTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DataCenter.getInstance().setPendingContent("");
		DataCenter.getInstance().setPendingCount(0);
		GalleryFinal.clear();
		activity.finish();
	}
}
