/*
 * Holds ExtInfo as JSON text and turns it into a list of QueryTeamBean whenever getExtInfo runs.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.QueryTeamBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class QueryTeamEntity extends BaseRespBean{
    private String ExtInfo;


    public   ArrayList<QueryTeamBean>  getExtInfo() {
        Gson gson=new Gson();

        // The list is parsed fresh on each call, so changes to it are lost, and null text yields
        // null.
        ArrayList<QueryTeamBean> list =gson.fromJson(ExtInfo, new TypeToken<ArrayList<QueryTeamBean>>() {}.getType());
        return list;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
