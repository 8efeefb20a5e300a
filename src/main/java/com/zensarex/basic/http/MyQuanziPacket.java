/*
 * Request for the user service's SelectUserCircleList call: its path is UsersService's prefix plus
 * that method name, and it is sent and received with encryption and decryption off.
 */
package com.zensarex.basic.http;

import com.zensarex.basic.CallBack.HttpCallBack;

public class MyQuanziPacket extends HttpPacket {
    public MyQuanziPacket(HttpCallBack callBack) {
        super(callBack);
    }

    @Override
    protected String getHttpUrl() {

        return ServerTable.UsersService.name+"SelectUserCircleList";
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
