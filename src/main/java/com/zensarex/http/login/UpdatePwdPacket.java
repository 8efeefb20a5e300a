/*
 * Points at UsersService's name plus "UpdatePwd" and returns false from isEncrypt; with no
 * isDecrypt override, that value comes from HttpPacket.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class UpdatePwdPacket extends HttpPacket {
    public UpdatePwdPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"UpdatePwd";
    }

    @Override
    protected boolean isEncrypt() {
        return false;
    }
}
