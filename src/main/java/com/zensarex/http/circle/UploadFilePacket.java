/*
 * An HttpPacket subclass that keeps the caller's callback through super and builds its URL as
 * PublicService's name followed by "UploadFile", answering false to isEncrypt and isDecrypt.
 */
package com.zensarex.http.circle;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class UploadFilePacket extends HttpPacket {
    public UploadFilePacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.PublicService.name + "UploadFile";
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
