/*
 * Wraps a response whose ExtInfo JSON text getExtInfo parses with Gson into a
 * UserInfosDetailEntity, creating a new detail object on each call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class UserInfosEntity extends BaseRespBean {
    private String ExtInfo;

    public UserInfosDetailEntity getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                UserInfosDetailEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
