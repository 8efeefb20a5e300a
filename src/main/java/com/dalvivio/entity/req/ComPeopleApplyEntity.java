/*
 * Response wrapper holding a JSON array of ComPeopleApplyBean items in ExtInfo; the getter decodes
 * it on each call, so a null string yields null and malformed text throws a JsonSyntaxException.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.ComPeopleApplyBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class ComPeopleApplyEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<ComPeopleApplyBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<ComPeopleApplyBean> infos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<ComPeopleApplyBean>>() {
        }.getType());
        return infos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
