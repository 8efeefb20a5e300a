package com.umeng.socialize.sso;

import android.app.Activity;

// Stands in for the Umeng social SDK's UMQQSsoHandler, the QQ sign-in handler for the app's QQ
// Connect app id and key.
public class UMQQSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5658);
        this.appId = appId;
        this.appKey = appKey;
    }
}
