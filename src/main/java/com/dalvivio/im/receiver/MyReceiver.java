/*
 * Handles incoming push broadcasts. onReceive logs the action with every extra, then tries to read
 * a notification title and content from the JSON in the "message" extra into instance fields. It
 * then opens TestActivity with the same extras. printBundle formats the extras for the log line.
 */
package com.dalvivio.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvivio.im.activity.TestActivity;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	private String title = null;
	private String content = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

        // If the "message" extra is missing or not valid JSON, the exception is swallowed and
        // title and content keep their previous values, which are null on a fresh receiver.
        String sendMsg = (String)bundle.get("message");
        try {
            JSONObject jsonObj = new JSONObject(sendMsg);
            title = jsonObj.getString("n_title");
            content = jsonObj.getString("n_content");
        }catch (Exception e){

        }

		Intent testIntent = new Intent(context, TestActivity.class);
		testIntent.putExtras(bundle);
		// NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP reuses an
		// existing TestActivity instance in that task instead of stacking another.
		testIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(testIntent);
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Each extra goes on its own line with the getter that matches its stored type: the
		// notification id as int, the connection flag as boolean, everything else as String. An
		// empty bundle yields "".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
