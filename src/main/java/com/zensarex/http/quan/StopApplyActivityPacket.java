package com.zensarex.http.quan;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class StopApplyActivityPacket extends HttpPacket {
    public StopApplyActivityPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.ActivityService.name+"StopApplyActivity";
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
