/*
 * Response wrapper whose ExtInfo holds a JSON array; the getter parses it into
 * CirclePeopleApplyBean items each time, returning a new list that does not write back to the
 * stored text.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CirclePeopleApplyBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CirclePeopleApplyEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<CirclePeopleApplyBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<CirclePeopleApplyBean> infos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<CirclePeopleApplyBean>>() {
        }.getType());
        return infos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
