/*
 * Holds ExtInfo as JSON text and turns it into an ArrayList of MemberBean with Gson whenever
 * getExtInfo is called.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MemberBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class ShowMemberEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<MemberBean> getExtInfo() {
        // The text is parsed again on each call, so every caller gets a separate list.
        return new Gson().fromJson(ExtInfo,
                new TypeToken<ArrayList<MemberBean>>() {
                }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
