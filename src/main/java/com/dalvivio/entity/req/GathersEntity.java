/*
 * Keeps ExtInfo as JSON text and maps it to a single GuessinfoBean on each getExtInfo call, using
 * a new Gson instance every time.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.GuessinfoBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class GathersEntity extends BaseRespBean {

    private String ExtInfo;

    public GuessinfoBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, GuessinfoBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
