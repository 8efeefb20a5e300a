/*
 * Response wrapper whose getter decodes the ExtInfo JSON object into a CircleListEntity, whose own
 * getters decode further.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class CircleEntity extends BaseRespBean {

    private String ExtInfo;

    public CircleListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, CircleListEntity.class);
    }

}
