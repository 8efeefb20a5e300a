/*
 * Holds ExtInfo as JSON text and parses it on each getExtInfo call into a new list of
 * NowTopicListEntity items; a null ExtInfo yields null.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class NowTopicEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<NowTopicListEntity> getExtInfo() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NowTopicListEntity objects rather than plain maps.
        return new Gson().fromJson(ExtInfo,
                new TypeToken<ArrayList<NowTopicListEntity>>() {
                }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
