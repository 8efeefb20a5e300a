package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

// Stands in for the WeChat SDK's IWXAPI, the app's line to the WeChat app.
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads the WeChat app's answer from the intent that started the app's wxapi screen. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
