/*
 * Parses ExtInfo text into one TopicItemBean object, not a list, each time the getter runs.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class TopicDetailEntity extends BaseRespBean{

    private String ExtInfo;



    public TopicItemBean getExtInfo() {
        Gson gson=new Gson();

        // A JSON array here does not fit the object type, so Gson throws instead of returning a
        // bean.
        TopicItemBean bean =gson.fromJson(ExtInfo, TopicItemBean.class);
        return bean;
    }


    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
