/*
 * Targets UsersService's name plus "Refresh" and returns false from isEncrypt; because isDecrypt
 * is not overridden, that flag comes from HttpPacket.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class RefreshTokenPacket extends HttpPacket {
    public RefreshTokenPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name + "Refresh";
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }
}
