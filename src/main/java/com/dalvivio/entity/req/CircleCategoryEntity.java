/*
 * Response wrapper that turns its ExtInfo JSON text into a CircleCategoryListEntity on each getter
 * call; malformed text makes Gson throw a JsonSyntaxException.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class CircleCategoryEntity extends BaseRespBean {

    private String ExtInfo;

    public CircleCategoryListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, CircleCategoryListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
