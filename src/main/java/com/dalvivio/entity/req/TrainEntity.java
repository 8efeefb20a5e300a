/*
 * Keeps ExtInfo as JSON text and parses it into a list of TrainListEntity on every call to
 * getExtInfo.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class TrainEntity extends BaseRespBean{
    private String ExtInfo;


    public   ArrayList<TrainListEntity>  getExtInfo() {
        Gson gson=new Gson();

        // Changes to the returned list are not written back into ExtInfo.
        ArrayList<TrainListEntity> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<TrainListEntity>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
