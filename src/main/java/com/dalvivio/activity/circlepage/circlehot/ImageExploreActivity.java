package com.dalvivio.activity.circlepage.circlehot;

import android.content.Context;
import android.content.Intent;

import com.dalvivio.view.bigphoto.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：为动态详情里点到的图片做看大图界面 (view.bigphoto.BigPhotoActivity) 的 Intent。
 */
final class ImageExploreActivity {

	private ImageExploreActivity() {
	}

	/**
	 * 看 context (动态详情) 里这条动态的第 start 张到第 end 张 (不含) 图片。
	 * x、y 是点的位置，看大图的界面没有从那里放大的动画，不用它们。
	 */
	static Intent build(Context context, int x, int y, int start, int end) {
		ArrayList<String> images = new ArrayList<String>();
		FancierTopicInfoActivity activity = (FancierTopicInfoActivity) context;
		if (activity.topicItem != null && activity.topicItem.getImagePaths() != null) {
			List<String> paths = activity.topicItem.getImagePaths();
			for (int i = start; i < end && i < paths.size(); i++) {
				images.add(paths.get(i));
			}
		}
		Intent intent = new Intent(context, BigPhotoActivity.class);
		intent.putExtra("type", "topic");
		intent.putExtra("datas", images);
		intent.putExtra("ID", 0);
		return intent;
	}
}
