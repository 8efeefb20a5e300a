/*
 * Stores ExtInfo JSON and decodes it into one MatchOrderDetailBean when read. A JSON array in
 * ExtInfo would make Gson throw, as an object is expected.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class GetMatchApplyDetailEntity extends BaseRespBean {

    private String ExtInfo;

    public MatchOrderDetailBean getExtInfo() {

        Gson gson = new Gson();
        return  gson.fromJson(ExtInfo,MatchOrderDetailBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
