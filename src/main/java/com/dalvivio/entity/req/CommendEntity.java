/*
 * Response wrapper that parses its ExtInfo JSON text into a CommendListEntity, giving a Users list
 * and a TopicCommentCount, on each getter call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class CommendEntity extends BaseRespBean {

    private String ExtInfo;

    public CommendListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, CommendListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
