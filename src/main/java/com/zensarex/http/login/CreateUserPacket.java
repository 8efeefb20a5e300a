/*
 * An HttpPacket aimed at UsersService's name plus "CreateUser", the same URL RegistPacket builds,
 * but this one returns false from isEncrypt as well as isDecrypt.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class CreateUserPacket extends HttpPacket {
    public CreateUserPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"CreateUser";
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
