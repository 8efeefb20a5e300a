/*
 * Despite the logo name, its URL is HighQualityImageService's name plus
 * "SelectHighQualityImageList"; the callback is forwarded to HttpPacket, and isEncrypt and
 * isDecrypt both return false.
 */
package com.zensarex.http.login;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.HttpPacket;
import com.zensarex.basic.http.ServerTable;

public class GetAttentionLogoPacket extends HttpPacket {
    public GetAttentionLogoPacket(HttpCallBack httpCallBack) {
        super(httpCallBack);
    }

    @Override
    protected String getHttpUrl() {
        return ServerTable.HighQualityImageService.name+"SelectHighQualityImageList";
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
