/*
 * An HttpPacket subclass whose URL is UsersService's name concatenated with "SelectUserList"; it
 * forwards the callback and answers false to both isEncrypt and isDecrypt.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectUserListPacket extends HttpPacket {
    public SelectUserListPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"SelectUserList";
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
