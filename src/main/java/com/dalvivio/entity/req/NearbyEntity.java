/*
 * Holds a response's ExtInfo as JSON text and parses it into a list of NearbyBean each time the
 * getter is called.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.NearbyBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class NearbyEntity extends BaseRespBean {

    private String ExtInfo;


    public   ArrayList<NearbyBean>  getExtInfo() {
        Gson gson=new Gson();

        // Each call builds a fresh list, and a null ExtInfo gives null.
        ArrayList<NearbyBean> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<NearbyBean>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
