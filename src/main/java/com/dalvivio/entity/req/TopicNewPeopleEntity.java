/*
 * Holds ExtInfo as a JSON array string; getExtInfo decodes it with a new Gson into an ArrayList of
 * TopicNewPeopleBean, so every call pays for a full parse.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.TopicNewPeopleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class TopicNewPeopleEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<TopicNewPeopleBean> getExtInfo() {
        return new Gson().fromJson(ExtInfo, new TypeToken<ArrayList<TopicNewPeopleBean>>() {
        }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
