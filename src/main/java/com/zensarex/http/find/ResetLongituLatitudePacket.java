/*
 * An HttpPacket that passes its callback to super and addresses UsersService's name plus
 * "ResetLongituLatitude", keeping that endpoint spelling, with isEncrypt and isDecrypt each
 * returning false.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class ResetLongituLatitudePacket extends HttpPacket {
    public ResetLongituLatitudePacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.UsersService.name+"ResetLongituLatitude";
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
