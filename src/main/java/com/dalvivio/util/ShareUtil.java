package com.dalvivio.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.zensarex.basic.constans.Constants;

/**
 * 友盟分享：分享用的控制器，并添加微信、QQ、新浪平台。
 */
public class ShareUtil {

	private static final String DESCRIPTOR = "com.umeng.share";
	private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	private static ShareUtil instance;

	private final UMSocialService mController;

	private ShareUtil() {
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	/**
	 * 每次调用都用传入的界面添加分享平台（QQ平台需要Activity）。
	 */
	public static synchronized ShareUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtil();
		}
		instance.addPlatforms(context);
		return instance;
	}

	public UMSocialService getmController() {
		return mController;
	}

	private void addPlatforms(Context context) {
		// 微信好友、朋友圈
		new UMWXHandler(context, Constants.APP_ID, WX_APP_SECRET).addToSocialSDK();
		// QQ
		if (context instanceof Activity) {
			new UMQQSsoHandler((Activity) context, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
		}
		// 新浪微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}
}
