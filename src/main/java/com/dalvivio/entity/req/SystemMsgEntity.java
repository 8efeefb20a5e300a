/*
 * Keeps ExtInfo as raw JSON text and parses it into a list of SystemMsgBean whenever the getter is
 * called.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.SystemMsgBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class SystemMsgEntity extends BaseRespBean {

    private String ExtInfo;


    public   ArrayList<SystemMsgBean>  getExtInfo() {
        Gson gson=new Gson();

        // Malformed text makes Gson throw JsonSyntaxException rather than return an empty list.
        ArrayList<SystemMsgBean> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<SystemMsgBean>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
