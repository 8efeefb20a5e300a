/*
 * Stores ExtInfo as JSON text and decodes it into a list of MinePhotoBean on every getExtInfo
 * call. Null text returns null rather than an empty list.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.MinePhotoBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class MinePhotosDetailEntity extends BaseRespBean{

    private String ExtInfo;

    public ArrayList<MinePhotoBean> getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, new TypeToken<ArrayList<MinePhotoBean>>(){}.getType());
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
