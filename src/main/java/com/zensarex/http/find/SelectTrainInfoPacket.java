/*
 * An HttpPacket for TrainService's name followed by "SelectTrainInfo"; the constructor only passes
 * the callback up, and both the isEncrypt and isDecrypt flags return false.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectTrainInfoPacket extends HttpPacket {
    public SelectTrainInfoPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.TrainService.name+"SelectTrainInfo";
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
