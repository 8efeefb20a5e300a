/*
 * Response wrapper that decodes its ExtInfo JSON array into a list of FriendBean on every getter
 * call, so callers wanting one stable list should keep the returned list.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class FriendEntity extends BaseRespBean {

    private String ExtInfo;

    public ArrayList<FriendBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<FriendBean> extInfos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<FriendBean>>() {
        }.getType());
        return extInfos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

}
