/*
 * Turns its ExtInfo JSON text into a list of GlobalStateListBean on every read. Callers that read
 * it twice get two separate lists, so changes to one do not show in the other.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.GlobalStateListBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class GlobalStateEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<GlobalStateListBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<GlobalStateListBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
