/*
 * Response wrapper whose ExtInfo holds a JSON array string; the getter decodes it into
 * TopicListEntity elements, using a TypeToken so each element gets that type instead of a generic
 * map.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CTopicEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<TopicListEntity> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<TopicListEntity> extInfos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<TopicListEntity>>() {
        }.getType());
        return extInfos;
    }

    public void setExtInfo(String info) {
        ExtInfo = info;
    }

}
