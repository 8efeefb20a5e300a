/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API handle for the
 * context and registers an app with it.
 */
package com.dalvivio.util.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		api.registerApp("");
	}
	
}
