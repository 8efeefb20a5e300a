/*
 * Holds ExtInfo as raw JSON and parses it into a list of DataWarListBean whenever read. The setter
 * takes text while the getter returns parsed objects, so the two differ in type.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.DataWarListBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class DataWarListEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<DataWarListBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<DataWarListBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
