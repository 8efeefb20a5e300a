/*
 * Keeps ExtInfo as JSON array text and parses it on each getExtInfo call into a new ArrayList of
 * TopManListEntity, each pairing a TopManBean with a count.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class TopManEntity extends BaseRespBean {
    private String ExtInfo;

    public ArrayList<TopManListEntity> getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                new TypeToken<ArrayList<TopManListEntity>>() {
                }.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
