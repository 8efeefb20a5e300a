/*
 * Decodes ExtInfo JSON into one FancierTopicItemBean, the same type FancierTopicListEntity holds
 * as topicinfo, building a fresh object on each read.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.FancierTopicItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class FancierTopicDetailEntity extends BaseRespBean{

    private String ExtInfo;

    public FancierTopicItemBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, FancierTopicItemBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
