/*
 * Response wrapper storing ExtInfo as a JSON array string and decoding it into CompaignBean items
 * on each getter call; the TypeToken anonymous class carries the generic element type that erasure
 * would drop.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CompaignEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<CompaignBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<CompaignBean> extInfos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<CompaignBean>>() {
        }.getType());
        return extInfos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }


}
