/*
 * Holds the HttpCallBack given at construction and declares the two switches that subclasses
 * answer; HttpPacket reads them to decide whether to encrypt requests and decrypt responses.
 */
package com.zensarex.basic.http;

import com.zensarex.basic.CallBack.HttpCallBack;

/**
 * 网络发送接口， 传输加解密开关都在这里
 *
 */
public abstract class SendHttpProtocolWrap {
    private HttpCallBack callBack;

    public SendHttpProtocolWrap(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    public HttpCallBack getCallBack() {
        return callBack;
    }

    /**
     * http请求是否加密
     */
    protected abstract boolean isEncrypt();

    /**
     * http请求是否解密
     */
    protected abstract boolean isDecrypt();


}
