/*
 * Configures an HttpPacket whose URL is CollectionService's name concatenated with "Collection";
 * the callback goes straight to the parent, and isEncrypt and isDecrypt both return false.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class CollectionPacket extends HttpPacket {
    public CollectionPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.CollectionService.name+"Collection";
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
