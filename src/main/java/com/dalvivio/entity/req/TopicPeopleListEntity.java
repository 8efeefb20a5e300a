package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.TopicNewPeopleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

/**
 * 话题参与的人的回答：ExtInfo 是人的数组。
 */
public class TopicPeopleListEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<TopicNewPeopleBean> getInfo() {
        return new Gson().fromJson(ExtInfo, new TypeToken<ArrayList<TopicNewPeopleBean>>() {
        }.getType());
    }
}
