/*
 * Its URL is UsersService's name plus "GetTokenInfo", not a user-info path; isEncrypt returns true
 * and isDecrypt false, and the callback goes to HttpPacket.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class UserInfoPacket extends HttpPacket {
    public UserInfoPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name + "GetTokenInfo";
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
