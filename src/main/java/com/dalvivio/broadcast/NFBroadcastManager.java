package com.dalvivio.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zensarex.device.cache.ContextUtils;

/**
 * 应用内广播（只在本进程内收发）。
 */
public class NFBroadcastManager {

	private static NFBroadcastManager instance;

	private final LocalBroadcastManager manager;

	private NFBroadcastManager() {
		manager = LocalBroadcastManager.getInstance(ContextUtils.getSharedContext());
	}

	public static synchronized NFBroadcastManager getInstance() {
		if (instance == null) {
			instance = new NFBroadcastManager();
		}
		return instance;
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}
}
