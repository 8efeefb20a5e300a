/*
 * An HttpPacket whose URL is PublicService's name concatenated with "GetSecurityCode"; the
 * constructor only forwards the callback, and both isEncrypt and isDecrypt return false.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SecuCodePacket extends HttpPacket {
    public SecuCodePacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.PublicService.name+"GetSecurityCode";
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
