/*
 * Addresses VenueService's name plus "SelectVenueInfo" as an HttpPacket, passing the callback to
 * super and returning false from both the isEncrypt and isDecrypt overrides.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectVenueInfoPacket extends HttpPacket {
    public SelectVenueInfoPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.VenueService.name+"SelectVenueInfo";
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
