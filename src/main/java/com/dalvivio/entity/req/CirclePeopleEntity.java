/*
 * Response wrapper that decodes its ExtInfo JSON array into CirclePeopleBean items per call; the
 * TypeToken keeps the element type, so elements are beans rather than generic maps.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CirclePeopleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CirclePeopleEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<CirclePeopleBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<CirclePeopleBean> infos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<CirclePeopleBean>>() {
        }.getType());
        return infos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
