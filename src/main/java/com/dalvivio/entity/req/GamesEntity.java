/*
 * Parses ExtInfo into the same FancierMatchDetailBean list as GameOrderListEntity, but its token
 * names ArrayList directly while the method still returns the List interface. Each call reparses
 * the text.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

public class GamesEntity extends BaseRespBean{

    private String ExtInfo;

    public List<FancierMatchDetailBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<FancierMatchDetailBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
