/*
 * Maps ExtInfo JSON text to one FancierCircleInfoBean per read. Here the text must be a JSON
 * object rather than an array.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.FancierCircleInfoBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class FancierCircleInfoEntity extends BaseRespBean{

    private String ExtInfo;

    public FancierCircleInfoBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo ,FancierCircleInfoBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
