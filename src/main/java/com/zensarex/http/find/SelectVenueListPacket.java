/*
 * An HttpPacket built on VenueService's name followed by "SelectVenueList"; the callback goes to
 * the parent constructor, and isEncrypt and isDecrypt each return false.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectVenueListPacket extends HttpPacket {
    public SelectVenueListPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.VenueService.name+"SelectVenueList";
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
