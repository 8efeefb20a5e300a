/*
 * Keeps ExtInfo as JSON text and parses it into a list of VenueListEntity on each call to
 * getExtInfo.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class VenueEntity extends BaseRespBean {
    private String ExtInfo;


    public   ArrayList<VenueListEntity>  getExtInfo() {
        Gson gson=new Gson();

        // Each call returns a new list, and null text returns null.
        ArrayList<VenueListEntity> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<VenueListEntity>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
