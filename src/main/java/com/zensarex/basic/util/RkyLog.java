package com.zensarex.basic.util;

import android.util.Log;

import com.zensarex.basic.logging.ProtocolLogger;

/**
 * 日志工具。getIns() 是唯一的协议日志对象（JavaDeferObjectCreator 也交出它）。
 */
public class RkyLog {
	/**
	 * 日志开关：登录时服务器名单里的用户会被打开，以便收集日志上传。
	 */
	public static boolean m_bPrintLog = false;

	private static final ProtocolLogger protocolLogger = new ProtocolLogger("Protocol");

	private RkyLog() {
	}

	public static ProtocolLogger getIns() {
		return protocolLogger;
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
