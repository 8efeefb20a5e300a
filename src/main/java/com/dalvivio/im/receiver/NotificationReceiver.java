/*
 * Listens for broadcasts and compares their action with the push-service notify action. The
 * matching branch currently does nothing. startApp only builds an explicit launch intent and does
 * not send it.
 */
package com.dalvivio.im.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "BootReceiver";
    private static final int SECOND = 1000000;
    private List<Long> alarmTimes = new ArrayList<Long>();
    public static final String SET_ALARM_INTENT = "com.way.note.SET_ALARM";

    private Context mContext;
    int mClockId;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The constant is placed first in equals so that a null action simply fails the match.
        if ("com.dalvivio.pushservice.action.NOTIFY".equals(action)) {

        }

    }

    private void startApp() {
        // Targets a fixed component by package and class name, so only that app's splash screen
        // can match the intent.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cn = new ComponentName("com.tao",
                "com.zensarex.activity.login.SplashActivity");
        intent.setComponent(cn);
    }
}
