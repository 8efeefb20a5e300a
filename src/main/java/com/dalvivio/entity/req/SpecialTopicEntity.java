/*
 * Keeps ExtInfo as JSON text; getExtInfo parses it into an ArrayList of SpecialTopicBean, with the
 * TypeToken subclass carrying the element type that erasure would otherwise drop.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.SpecialTopicBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class SpecialTopicEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<SpecialTopicBean> getExtInfo() {
        return new Gson().fromJson(ExtInfo, new TypeToken<ArrayList<SpecialTopicBean>>() {
        }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
