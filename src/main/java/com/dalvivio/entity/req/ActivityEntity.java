/*
 * Response wrapper that keeps ExtInfo as a JSON array string and decodes it into a list of
 * ActivityBean on each getter call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.ActivityBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class ActivityEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<ActivityBean> getExtInfo() {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type past erasure; a JSON array of
        // two objects yields a two-element list, and a null string yields null.
        ArrayList<ActivityBean> extInfos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<ActivityBean>>() {
        }.getType());
        return extInfos;
    }

    public void setExtInfo(String info) {
        ExtInfo = info;
    }

}
