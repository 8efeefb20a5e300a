package com.tencent.mm.sdk.modelbase;

// Stands in for the WeChat SDK's BaseReq, the base of every request sent to the WeChat app.
public abstract class BaseReq {
}
