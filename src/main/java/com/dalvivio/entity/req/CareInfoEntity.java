/*
 * Keeps ExtInfo as raw JSON text and parses it into a list of MyCareBean on each read. The
 * anonymous TypeToken keeps the element type, which erasure would otherwise lose.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MyCareBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CareInfoEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<MyCareBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<MyCareBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
