/*
 * Keeps ExtInfo as JSON text and, on each read, parses it into one MsgMainListEntity, which holds
 * the message list and count.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class MsgMainEntity extends BaseRespBean{

    private String ExtInfo;

    public MsgMainListEntity getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo,MsgMainListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
