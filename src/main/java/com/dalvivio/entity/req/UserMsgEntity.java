/*
 * Parses ExtInfo text into one MsgNewestEntity each time the getter is called; any flags missing
 * from the text stay false.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class UserMsgEntity extends  BaseRespBean {
    private String ExtInfo;


    public   MsgNewestEntity  getExtInfo() {
        Gson gson=new Gson();

        MsgNewestEntity bean =gson.fromJson(ExtInfo, MsgNewestEntity.class);
        return bean;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
