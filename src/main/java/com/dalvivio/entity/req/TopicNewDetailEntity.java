/*
 * Stores ExtInfo as JSON text for one object and decodes it with Gson into a TopicNewDetailBean
 * whenever getExtInfo is called.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TopicNewDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class TopicNewDetailEntity extends BaseRespBean {
    private String ExtInfo;

    public TopicNewDetailBean getExtInfo() {
        return new Gson().fromJson(ExtInfo, TopicNewDetailBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
