package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

// Stands in for the Xiaomi Push SDK's MiPushClient. Registration, aliases and accounts are kept in
// memory for the process; each call is answered with success by a broadcast to the app's
// PushMessageReceiver (see there): registerPush as TYPE_REGISTER_RESULT with the registration id,
// setAlias and setUserAccount as TYPE_COMMAND_RESULT with the alias or account.
public abstract class MiPushClient {

    private static String regId;
    private static final List<String> aliases = new ArrayList<String>();
    private static final List<String> accounts = new ArrayList<String>();

    public static synchronized void registerPush(Context context, String appID, String appToken) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        answer(context, PushMessageReceiver.TYPE_REGISTER_RESULT, "register", regId);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (!aliases.contains(alias)) {
            aliases.add(alias);
        }
        answer(context, PushMessageReceiver.TYPE_COMMAND_RESULT, "set-alias", alias);
    }

    public static synchronized void setUserAccount(Context context, String userAccount,
            String category) {
        if (!accounts.contains(userAccount)) {
            accounts.add(userAccount);
        }
        answer(context, PushMessageReceiver.TYPE_COMMAND_RESULT, "set-account", userAccount);
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<String>(aliases);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<String>(accounts);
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
