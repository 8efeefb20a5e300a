package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

/**
 * 分享到微信朋友圈
 */
class NFShareUtils {

	/**
	 * 把 url 连同标题、内容 (和 image 图片，空时不带图) 分享到朋友圈，结果用提示告诉用户
	 */
	static void showShareCircle(final NfBaseActivity activity, String url, String title, String content,
			String image) {
		UMSocialService controller = ShareUtil.getInstance(activity).getmController();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		if (!DataUtil.isNull(image)) {
			circleMedia.setShareMedia(new UMImage(activity, image));
		}
		circleMedia.setTargetUrl(url);
		controller.setShareMedia(circleMedia);
		controller.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				activity.toastShow(stCode == 200 ? "分享成功" : "分享失败", activity);
			}
		});
	}
}
