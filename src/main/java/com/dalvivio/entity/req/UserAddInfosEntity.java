/*
 * Parses ExtInfo text into one UserAddInfoDetailEntity, which itself extends BaseRespBean, each
 * time the getter runs.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class UserAddInfosEntity extends BaseRespBean{
    private String ExtInfo;


    public   UserAddInfoDetailEntity  getExtInfo() {
        Gson gson=new Gson();

        // Null text gives null.
        UserAddInfoDetailEntity bean =gson.fromJson(ExtInfo, UserAddInfoDetailEntity.class);
        return bean;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
