package com.zensarex.type;

/**
 * 网络状态
 */
public enum NetworkStatesType {
	/**
	 * 未知
	 */
	TYPE_UNKNOWN,

	/**
	 * 无网络连接
	 */
	TYPE_NOT_CONNECTED,

	/**
	 * WIFI
	 */
	TYPE_WIFI,

	/**
	 * 移动数据
	 */
	TYPE_DATA
}
