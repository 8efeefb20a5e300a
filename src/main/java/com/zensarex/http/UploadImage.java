package com.zensarex.http;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;

/**
 * The address is given per call: a path after Constants.DEV_HTTP_URL, such as
 * "Services/PublicService.svc/UploadFile".
 */
public class UploadImage extends HttpPacket {
    private String serverUrl;

    public UploadImage(String serverUrl, HttpCallBack httpCallBack) {
        super(httpCallBack);
        this.serverUrl = serverUrl;
    }

    @Override
    protected String getHttpUrl() {
        return serverUrl;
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
