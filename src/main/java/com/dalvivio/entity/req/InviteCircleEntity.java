/*
 * Keeps ExtInfo as raw JSON and parses it into a list of InviteCircleListBean on each read.
 * Malformed text or a non-array value makes Gson throw JsonSyntaxException.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.InviteCircleListBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class InviteCircleEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<InviteCircleListBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<InviteCircleListBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
