package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

// Stands in for the Umeng social SDK's UMSsoHandler, the base of the platform sign-in handlers.
// Each handler has its own request code (numbers chosen here). The stand-in answers sign-in
// itself and starts no platform screen, so no screen result ever comes back to finish.
public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
