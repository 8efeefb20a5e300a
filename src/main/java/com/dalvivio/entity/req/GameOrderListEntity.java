/*
 * Decodes ExtInfo JSON into a List of FancierMatchDetailBean. The token asks for the List
 * interface, for which Gson by default builds an ArrayList. Parsing repeats on every call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.List;

public class GameOrderListEntity extends BaseRespBean{

    private String ExtInfo;

    public List<FancierMatchDetailBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<List<FancierMatchDetailBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
