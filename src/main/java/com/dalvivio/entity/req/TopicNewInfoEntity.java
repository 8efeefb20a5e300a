package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TopicNewInfoBean;
import com.dalvivio.entity.resp.BaseRespBean;

/**
 * 话题详情的回答：ExtInfo 是一个话题对象。
 */
public class TopicNewInfoEntity extends BaseRespBean {

    private String ExtInfo;

    public TopicNewInfoBean getInfo() {
        return new Gson().fromJson(ExtInfo, TopicNewInfoBean.class);
    }
}
