package com.zensarex.http.pay;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;

/**
 * NFacade posts this packet to the full pay-host url its caller passes; this path only names the
 * request in the logs.
 */
public class WeChatPayOrderInfoPacket extends HttpPacket {
    public WeChatPayOrderInfoPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return "v1/wxsign/sign";
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }

    @Override
    protected boolean isDecrypt() {
        return false;
    }
}
