/*
 * Points an HttpPacket at TrainService's name plus "ScheduledTraining", hands the callback to the
 * parent constructor, and reports false from both the isEncrypt and isDecrypt overrides.
 */
package com.zensarex.http.find;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class ScheduledTrainingPacket extends HttpPacket {
    public ScheduledTrainingPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.TrainService.name+"ScheduledTraining";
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
