/*
 * Response wrapper that keeps its ExtInfo as JSON text and turns it into ComPeopleBean items on
 * every getter call; changes to the returned list are not saved back.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.ComPeopleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class ComPeopleEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<ComPeopleBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<ComPeopleBean> infos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<ComPeopleBean>>() {
        }.getType());
        return infos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
