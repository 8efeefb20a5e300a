/*
 * Carries ExtInfo as unparsed JSON text; getExtInfo runs Gson over it each time, using a TypeToken
 * so the result is an ArrayList of ProjectItemBean, or null when ExtInfo is null.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.ProjectItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class ProjectItemsEntity  extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<ProjectItemBean> getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                new TypeToken<ArrayList<ProjectItemBean>>() {
                }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
