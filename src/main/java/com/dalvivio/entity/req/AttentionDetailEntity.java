/*
 * Response wrapper that parses its ExtInfo JSON text into an AttentionListEntity with a new Gson
 * instance on every getter call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class AttentionDetailEntity extends BaseRespBean {

    private String ExtInfo;

    public AttentionListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, AttentionListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
