package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Stands in for the Xiaomi Push SDK's PushMessageReceiver. A broadcast plays the push service's
// part: action ACTION_RECEIVE_MESSAGE, extra EXTRA_TYPE naming the callback and extra EXTRA_MESSAGE
// holding the MiPushMessage (or, for command answers, the MiPushCommandMessage). MiPushClient
// answers its calls the same way. The manifest registers the app's receiver for the action.
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE = "message";

    /** A pass-through message (MiPushMessage). */
    public static final String TYPE_PASS_THROUGH = "pass_through";
    /** A notification shown to the user (MiPushMessage). */
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    /** A notification the user tapped (MiPushMessage). */
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    /** The answer to a command (MiPushCommandMessage). */
    public static final String TYPE_COMMAND_RESULT = "command_result";
    /** The answer to registerPush (MiPushCommandMessage). */
    public static final String TYPE_REGISTER_RESULT = "register_result";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if (TYPE_COMMAND_RESULT.equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if (TYPE_REGISTER_RESULT.equals(type)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
