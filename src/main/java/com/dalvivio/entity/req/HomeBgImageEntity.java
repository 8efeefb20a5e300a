/*
 * Parses ExtInfo JSON text into a list of HomeBgImageListEntity, one per array element, decoding
 * anew on each getExtInfo call with a TypeToken for the element type.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class HomeBgImageEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<HomeBgImageListEntity> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<HomeBgImageListEntity>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
