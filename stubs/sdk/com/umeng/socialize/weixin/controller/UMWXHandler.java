package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

// Stands in for the Umeng social SDK's UMWXHandler, the WeChat sign-in and share handler for the
// app's WeChat app id and secret.
public class UMWXHandler extends UMSsoHandler {

    private final String appId;
    private final String appSecret;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
