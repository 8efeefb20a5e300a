package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// Stands in for the Xiaomi Push SDK's MiPushMessage: a pushed message, sent to the app's
// PushMessageReceiver as the Serializable extra "message" of a broadcast.
public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> extra = new HashMap<String, String>();

    // The stand-in's messages are sent to no topic or alias.
    public String getTopic() {
        return null;
    }

    public String getAlias() {
        return null;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = new HashMap<String, String>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{extra=" + extra + "}";
    }
}
