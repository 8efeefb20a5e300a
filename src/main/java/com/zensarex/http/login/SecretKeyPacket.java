/*
 * Addresses PublicService's name plus "GetSecretKey" with isEncrypt returning false; it does not
 * override isDecrypt, so HttpPacket decides that flag.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SecretKeyPacket extends HttpPacket {
    public SecretKeyPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.PublicService.name+"GetSecretKey";
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }
}
