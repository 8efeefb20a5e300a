package com.zensarex.http.circle;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class CollectTopicPacket extends HttpPacket {
    public CollectTopicPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.CollectionService.name+"CollectTopic";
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
