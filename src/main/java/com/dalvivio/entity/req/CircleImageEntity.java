/*
 * Response wrapper that parses its ExtInfo text into a CircleImageListEntity page with a fresh
 * Gson instance per getter call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class CircleImageEntity extends BaseRespBean {

    private String ExtInfo;

    public CircleImageListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, CircleImageListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
