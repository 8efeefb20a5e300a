package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// Stands in for the Xiaomi Push SDK's MiPushMessage: a pushed message, sent to the app's
// PushMessageReceiver as the Serializable extra "message" of a broadcast.
public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String topic;
    private String alias;
    private HashMap<String, String> extra = new HashMap<String, String>();

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = new HashMap<String, String>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{topic=" + topic + ", alias=" + alias + ", extra=" + extra + "}";
    }
}
