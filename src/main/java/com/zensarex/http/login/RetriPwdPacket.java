/*
 * Builds its URL from UsersService's name plus "RetrievePwd" and returns false from isEncrypt,
 * while isDecrypt is inherited unchanged from HttpPacket.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class RetriPwdPacket extends HttpPacket {
    public RetriPwdPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"RetrievePwd";
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }
}
