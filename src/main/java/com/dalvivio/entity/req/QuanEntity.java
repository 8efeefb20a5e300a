/*
 * Parses the response's ExtInfo JSON text into a list of QuanListEntity, whose fields are all
 * strings, on every getter call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class QuanEntity extends BaseRespBean {

    private String ExtInfo;


    public   ArrayList<QuanListEntity>  getExtInfo() {
        Gson gson=new Gson();

        // For values to land, the JSON keys must match QuanListEntity's capitalised field names.
        ArrayList<QuanListEntity> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<QuanListEntity>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
