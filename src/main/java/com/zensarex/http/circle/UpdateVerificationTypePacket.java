/*
 * A request packet for HttpPacket that forwards the callback to its parent and targets
 * CircleService's name plus "UpdateVerificationType", returning false from both isEncrypt and
 * isDecrypt.
 */
package com.zensarex.http.circle;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class UpdateVerificationTypePacket extends HttpPacket {
    public UpdateVerificationTypePacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.CircleService.name + "UpdateVerificationType";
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
