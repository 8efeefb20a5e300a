/*
 * Shares the UsersService "CreateUser" URL with CreateUserPacket, but isEncrypt returns true here
 * while isDecrypt stays false; the callback is passed through to HttpPacket.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class RegistPacket extends HttpPacket {
    public RegistPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"CreateUser";
    }

    @Override
    protected boolean isEncrypt() {
        return true;
    }

    @Override
    protected boolean isDecrypt() {
        return false;
    }
}
