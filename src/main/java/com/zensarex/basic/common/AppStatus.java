package com.zensarex.basic.common;

/**
 * 界面之间的一次性状态。
 */
public class AppStatus {

	/**
	 * -1：别的界面改动了聚会，圈子页回来时重新加载一次并清回 0。
	 */
	public static int refreshState = 0;
}
