/*
 * Wraps a response whose ExtInfo JSON text Gson parses into a single TopicRecommendBean on each
 * getExtInfo call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TopicRecommendBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class TopicRecommendEntity extends BaseRespBean {
    private String ExtInfo;

    public TopicRecommendBean getExtInfo() {
        return new Gson().fromJson(ExtInfo, TopicRecommendBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
