/*
 * Decodes its ExtInfo JSON text into a list of GathersBean on every getExtInfo call, using a
 * TypeToken subclass so Gson knows the list's element type.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class DataWarEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<GathersBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<GathersBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
