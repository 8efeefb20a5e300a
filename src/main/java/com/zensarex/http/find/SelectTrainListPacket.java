/*
 * Targets TrainService's name plus "SelectTrainList" through HttpPacket, handing its callback to
 * the parent and returning false from the isEncrypt and isDecrypt overrides alike.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectTrainListPacket extends HttpPacket {
    public SelectTrainListPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.TrainService.name+"SelectTrainList";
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
