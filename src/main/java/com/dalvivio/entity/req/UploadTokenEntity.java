/*
 * Returns ExtInfo as the raw string without parsing, and leaves any decoding to the caller.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

public class UploadTokenEntity extends BaseRespBean {
    private String ExtInfo;

    public String getExtInfo() {
        return ExtInfo;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
