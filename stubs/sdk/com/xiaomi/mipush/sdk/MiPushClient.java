package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

// Stands in for the Xiaomi Push SDK's MiPushClient. The registration id is kept in memory for the
// process; each call is answered with success by a broadcast to the app's PushMessageReceiver
// (see there): registerPush as TYPE_REGISTER_RESULT with the registration id, setAlias and
// setUserAccount as TYPE_COMMAND_RESULT with the alias or account.
public abstract class MiPushClient {

    private static String regId;

    public static synchronized void registerPush(Context context, String appID, String appToken) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        answer(context, PushMessageReceiver.TYPE_REGISTER_RESULT, "register", regId);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        answer(context, PushMessageReceiver.TYPE_COMMAND_RESULT, "set-alias", alias);
    }

    public static synchronized void setUserAccount(Context context, String userAccount,
            String category) {
        answer(context, PushMessageReceiver.TYPE_COMMAND_RESULT, "set-account", userAccount);
    }

    private static void answer(Context context, String type, String command, String argument) {
        Serializable message = new MiPushCommandMessage(command, Arrays.asList(argument), 0L, null);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
