/*
 * An HttpPacket whose URL is PublicService's name joined with "InsertInstallRecord"; it passes the
 * callback up to super and returns false from both isEncrypt and isDecrypt.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class InstallRecordPacket extends HttpPacket {
    public InstallRecordPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.PublicService.name+"InsertInstallRecord";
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
