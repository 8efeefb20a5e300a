/*
 * Keeps a response's ExtInfo as raw JSON text and parses it with Gson into a fresh MyFriendsBean
 * list on each getExtInfo call, so edits to that list are not kept.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MyFriendsBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class MyFriendsEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<MyFriendsBean> getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                new TypeToken<ArrayList<MyFriendsBean>>() {
                }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
