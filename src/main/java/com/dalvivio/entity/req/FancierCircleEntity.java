/*
 * Parses its ExtInfo JSON text into a list of FancierCircleBean on each getExtInfo call. The text
 * must be a JSON array, since an object there makes Gson throw.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.FancierCircleBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class FancierCircleEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<FancierCircleBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo ,new TypeToken<ArrayList<FancierCircleBean>>() {}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }


}
