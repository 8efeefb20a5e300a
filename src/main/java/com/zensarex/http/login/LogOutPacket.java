/*
 * The logout packet addresses UsersService's name plus "QuitUsers"; it hands its callback to
 * HttpPacket and overrides isEncrypt and isDecrypt to return false.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class LogOutPacket extends HttpPacket {
    public LogOutPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"QuitUsers";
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
