/*
 * Keeps ExtInfo as JSON text and turns it into a list of MyFansBean on every read. An empty JSON
 * array yields an empty list, and null text yields null.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MyFansBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class FansInfoEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<MyFansBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<MyFansBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
