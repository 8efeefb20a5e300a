package com.umeng.socialize.sso;

// Stands in for the Umeng social SDK's SinaSsoHandler, the Sina Weibo sign-in handler.
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}
