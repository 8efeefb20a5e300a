package com.zensarex.basic.common;

/**
 * 应用的全局状态。
 */
public class AppStatus {

	private AppStatus() {
	}

	/**
	 * -1：需要关闭的界面在回到前台时自行关闭；默认 0
	 */
	public static int state = 0;
}
