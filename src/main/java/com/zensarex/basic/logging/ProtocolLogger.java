package com.zensarex.basic.logging;

import android.util.Log;

/**
 * 协议日志：请求地址、错误、超时写到 logcat。
 */
public class ProtocolLogger {
	private final String tag;

	public ProtocolLogger(String tag) {
		this.tag = tag;
	}

	public void info(String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
