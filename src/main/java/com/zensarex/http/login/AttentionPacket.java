/*
 * Although the class is named for attention, its URL is FriendRingService's name plus "Concern";
 * it forwards the callback to HttpPacket and returns false from isEncrypt and isDecrypt.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class AttentionPacket extends HttpPacket {
    public AttentionPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.FriendRingService.name+"Concern";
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
