/*
 * Stores ExtInfo as JSON text and parses it with Gson into an ArrayList of SuggestedPeopleBean on
 * each getExtInfo call; null text gives null, and malformed text throws JsonSyntaxException.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.SuggestedPeopleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class SuggestedPeopleEntity  extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<SuggestedPeopleBean> getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                new TypeToken<ArrayList<SuggestedPeopleBean>>() {
                }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
