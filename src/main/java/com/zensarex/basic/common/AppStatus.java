package com.zensarex.basic.common;

/**
 * 应用的全局状态，界面之间的一次性标记。
 */
public class AppStatus {

	private AppStatus() {
	}

	/**
	 * -1：需要关闭的界面在回到前台时自行关闭；默认 0
	 */
	public static int state = 0;

	/**
	 * -1：别的界面改动了聚会，圈子页回来时重新加载一次并清回 0
	 */
	public static int refreshState = 0;
}
