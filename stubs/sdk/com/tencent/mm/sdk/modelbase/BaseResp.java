package com.tencent.mm.sdk.modelbase;

// Stands in for the WeChat SDK's BaseResp, the base of every answer from the WeChat app
// (errCode 0 done, -1 failed, -2 cancelled by the user).
public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
