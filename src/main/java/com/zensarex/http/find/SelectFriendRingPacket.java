/*
 * An HttpPacket subclass aimed at UsersService's name joined with "SelectFriendRing"; it only
 * forwards the callback to super and returns false from isEncrypt and isDecrypt.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectFriendRingPacket extends HttpPacket {
    public SelectFriendRingPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"SelectFriendRing";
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
