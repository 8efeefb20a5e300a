/*
 * Decodes ExtInfo JSON into a single MsgMainBean, the same element type MsgMainListEntity lists,
 * creating a new object per call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class MsgMainItemEntity extends BaseRespBean{

    private String ExtInfo;

    public MsgMainBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo,MsgMainBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
