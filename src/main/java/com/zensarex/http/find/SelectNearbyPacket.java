/*
 * Builds its request URL from UsersService's name plus "SelectNearby", forwards the callback
 * unchanged to HttpPacket, and overrides isEncrypt and isDecrypt to return false.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectNearbyPacket extends HttpPacket {
    public SelectNearbyPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"SelectNearby";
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
