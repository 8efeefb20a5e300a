package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 版本更新的返回. ResponseCode 201 forces the update, 202 offers it; ErrorMsg is the new version
 * and ExtInfo the download path.
 */
public class VersionEntity extends BaseRespBean {

    private String ExtInfo;

    public String getExtInfo() {
        return ExtInfo;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
