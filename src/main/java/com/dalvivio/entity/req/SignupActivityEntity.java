/*
 * Wraps a response whose ExtInfo string holds one JSON object; getExtInfo decodes it with Gson
 * into a SignupActivityBean, giving null when ExtInfo was never set.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.SignupActivityBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class SignupActivityEntity extends BaseRespBean {

    private String ExtInfo;

    public SignupActivityBean getExtInfo() {
        return new Gson().fromJson(ExtInfo,SignupActivityBean.class);
    }

    public void setExtInfo(String ExtInfo) {
        this.ExtInfo = ExtInfo;
    }
}
