/*
 * An HttpPacket aimed at UsersService's name followed by "LoginWeChat"; it passes its callback to
 * super and returns false from both the isEncrypt and isDecrypt overrides.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class WeChatLoginPacket extends HttpPacket {
    public WeChatLoginPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"LoginWeChat";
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
