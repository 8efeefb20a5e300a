package com.zensarex.basic.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zensarex.device.cache.ContextUtils;
import com.zensarex.type.NetworkStatesType;

/**
 * 网络状态查询（应用的 Context 取自 ContextUtils）。
 */
public class NetworkUtils {

	private static final NetworkUtils INSTANCE = new NetworkUtils();

	private NetworkUtils() {
	}

	public static NetworkUtils get() {
		return INSTANCE;
	}

	/**
	 * 当前网络类型；应用尚未创建时为 TYPE_UNKNOWN。
	 */
	public NetworkStatesType getNetWorkType() {
		Context context = ContextUtils.getSharedContext();
		if (context == null) {
			return NetworkStatesType.TYPE_UNKNOWN;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkStatesType.TYPE_NOT_CONNECTED;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkStatesType.TYPE_WIFI;
		}
		return NetworkStatesType.TYPE_DATA;
	}
}
