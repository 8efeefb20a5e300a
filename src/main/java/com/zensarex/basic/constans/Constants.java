/*
 * Holds app-wide constants: activity request codes, topic kinds, visibility levels, sex and
 * payment codes, server base addresses and payment endpoints.
 */
package com.zensarex.basic.constans;

public class Constants {
	public static final int VALUE_NOT_SET = -1;
	public static final int SUCCESS_CODE = 0;
	/**
	 * The four request codes 1096 to 1099 are distinct, so a result handler can tell which request
	 * returned.
	 */
	public static final int RESULT_REQ_CODE = 1096;
	public static final int DATA_REQ_CODE = 1097;
	public static final int PHOTO_REQ_CODE = 1098;
	public static final int VIDEO_REQ_CODE = 1099;
	public static final int ADDRESS_PROVINCE_CODE = 0x53b;
	/**
	 * 话题文字
	 */
	public static final int TOPIC_TEXT = 1;
	/**
	 * 话题图片
	 */
	public static final int TOPIC_IMAGE = 2;
	/**
	 * 话题视频
	 */
	public static final int TOPIC_VIDEO = 3;
	/**
	 * 完全产看
	 */
	public static final int ISLOCK_ALL = 0;
	/**
	 * 仅好友
	 */
	public static final int ISLOCK_ONLY_FRIEND = 1;
	/**
	 * 仅自己
	 */
	public static final int ISLOCK_ONLY_SELF = 2;

	/**
	 * Sex codes are strings, and AllSex is null, so code that compares against it has to handle
	 * null first.
	 */
	public static final String Man = "1";//男
	public static final String Woman = "0";//女
	public static final String AllSex = null;//全部
	/**
	 * Payment codes share one string space with FORFREE: free is 1, online 2, offline 3 and AA 4.
	 */
	public static final String ONLINEPAY = "2";//在线支付
	public static final String OFFLINEPAY = "3";//线下支付
	public static final String AAPAY = "4";//AA付款 ，统一待支付状态
	public static final String FORFREE = "1";//免费报名状态
	static String urlzhangting = "http://192.168.1.205:8080/HLoo/";
	static String urlxiangfengfeng = "http://192.168.1.104/HLOO/";
	static String liyong = "http://192.168.1.103/";
	static String mainUrl = "http://192.168.1.103:8011/View/Services/";
	static String LYweburl = "http://203.0.113.10:8444/";
	static String XFFweburl = "http://203.0.113.10:8446/HLOO/";
	/**
	 * The base server URL comes from the dalvivio.server system property, or the built-in default
	 * when that property is unset. AppUrl and DEV_HTTP_URL both copy it once at class load, so
	 * changing the property afterwards has no effect on them.
	 */
	static String weburl = System.getProperty("dalvivio.server", "http://www.appserver.example/");
	public static final String AppUrl = weburl;
	public static final String DEV_HTTP_URL = weburl;
	public static final String ClientAndroid = "0";
	
	//分享微信配置
	public static final String TRADE_TYPE = "APP";
	
	public static final String APP_ID = "";
	public static final String PARTNER_ID = "";//商家id
	public static final String FIRSTLOGIN = "第一次注册";
	public static final String NOTFIRSTLOGIN = "早已注册";
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	public static final String Version = "1.0";
	public static String app = "android";
	public static final String DATABASE_NAME = "com_zensarex";
	public static final String DESCRIPTOR = "dalvivio";
	public static final int retris = 3;
	public static final int timeout = 5000;
	public static final int MODE = 1;
	public static final String HTTPImage = "PublicService.svc/UploadFile";
	public static final String HTTPUrl = "";

	public static final String photoSize_small = "!small";
	public static final String photoSize_pic = "!pic";
	public static final String FileUrl = "file://";
	/**
	 * The picture head URL also comes from a system property, dalvivio.upload, with a built-in
	 * fallback.
	 */
	public static final String upYunPicHead = System.getProperty("dalvivio.upload", "http://pic.appserver.example/Topic/");


	public static final String NOTIFY_URL = "";
	public static final String API_SECRET ="";

	/**
	 * 支付宝 相关常量
	 */
	public static final String payHost = System.getProperty("dalvivio.pay", "http://wx.appserver.example:9881/hlban/");
	/**
	 * Payment endpoints are payHost plus a relative path, so setting dalvivio.pay before class
	 * load moves all three together.
	 */
	public static final String aliPaySignUrl = payHost +"v1/alisign/sign";
	public static final String paySuccessNotify = payHost +"v1/pay/result";

	/**
	 * 微信支付 相关信息
	 */
	public static final String weChatPaySignUrl = payHost +"v1/wxsign/sign";

	/**
	 * 附近的人默认不按性别筛选
	 */
	public static final String DEFAULT_SEX = "";
}
