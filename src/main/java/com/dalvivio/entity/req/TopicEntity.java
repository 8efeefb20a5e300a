/*
 * Keeps ExtInfo as JSON text and parses it into a list of TopicItemBean on each getter call;
 * TopicDetailEntity reads the same bean type as a single object.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class TopicEntity extends BaseRespBean{

    private String ExtInfo;


    public   ArrayList<TopicItemBean>  getExtInfo() {
        Gson gson=new Gson();

        // Null text gives null rather than an empty list.
        ArrayList<TopicItemBean> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<TopicItemBean>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
