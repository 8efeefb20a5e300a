package com.zensarex.http.quan;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class SelectActivityCategoryPacket extends HttpPacket {
    public SelectActivityCategoryPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.ActivityService.name+"SelectActivityCategory";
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
