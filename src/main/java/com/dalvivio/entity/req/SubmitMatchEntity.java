/*
 * Carries a response whose ExtInfo text Gson parses into an OrderBean, so callers read the order
 * id through getExtInfo().getOrderId() after checking for null.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class SubmitMatchEntity extends BaseRespBean {
    /**
     * ExtInfo : {"OrderId":"string"}
     */

    private String ExtInfo;

    public OrderBean getExtInfo() {
        return new Gson().fromJson(ExtInfo,OrderBean.class);
    }

    public void setExtInfo(String ExtInfo) {
        this.ExtInfo = ExtInfo;
    }
}
