/*
 * Response wrapper that parses its ExtInfo JSON object into a ComInfoBean with a new Gson instance
 * each time the getter is called.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class ComInfoEntity extends BaseRespBean {

    private String ExtInfo;

    public ComInfoBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, ComInfoBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
