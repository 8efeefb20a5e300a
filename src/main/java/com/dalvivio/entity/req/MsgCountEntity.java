/*
 * Holds a response's ExtInfo as JSON text and parses it into a list of MsgCountBean each time the
 * getter is called.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MsgCountBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class MsgCountEntity extends  BaseRespBean{

    private String ExtInfo;


    public   ArrayList<MsgCountBean>  getExtInfo() {
        Gson gson=new Gson();

        // Parses again on every call, so changes to the returned list are not kept, and a null
        // ExtInfo gives null.
        ArrayList<MsgCountBean> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<MsgCountBean>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
