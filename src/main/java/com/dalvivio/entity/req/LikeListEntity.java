/*
 * Response wrapper whose ExtInfo JSON array text becomes a fresh list of LikeItemBean each time
 * the getter runs; a JSON array of three objects gives a three-element list.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class LikeListEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<LikeItemBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<LikeItemBean> extInfos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<LikeItemBean>>() {
        }.getType());
        return extInfos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
