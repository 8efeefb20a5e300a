/*
 * Parses ExtInfo JSON text into a list of FancierTopicListEntity, so each array element supplies
 * its own TotalCount and topicinfo. A new list is built per call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class FancierTopicEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<FancierTopicListEntity> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<FancierTopicListEntity>>() {}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
