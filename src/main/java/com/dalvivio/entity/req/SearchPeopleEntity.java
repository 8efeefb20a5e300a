/*
 * Keeps the ExtInfo JSON array as a string and decodes it lazily: each getExtInfo call builds a
 * new Gson and returns a freshly parsed ArrayList of SearchPeopleBean.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.SearchPeopleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class SearchPeopleEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<SearchPeopleBean> getExtInfo() {
        return new Gson().fromJson(ExtInfo, new TypeToken<ArrayList<SearchPeopleBean>>() {
        }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
