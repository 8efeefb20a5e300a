package com.zensarex.basic.config;

/**
 * 应用范围的设置。
 */
public class AppConfig {

	private AppConfig() {
	}

	/**
	 * 获取验证码后的倒计时还剩多少毫秒（60秒为一轮）；静态保存，离开界面再回来时接着倒计时
	 */
	public static long verifyRemainMillis = 60 * 1000;
}
