/*
 * Holds ExtInfo as JSON text and decodes it on each read into a list of CompaignBean. Null ExtInfo
 * yields null, and malformed text makes Gson throw JsonSyntaxException.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CompaignDetailEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<CompaignBean> getExtInfo() {

        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<CompaignBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
