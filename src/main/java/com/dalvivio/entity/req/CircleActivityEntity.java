/*
 * Response wrapper that keeps a circle's activity list as JSON text in ExtInfo, decoding it into
 * CircleActivityBean items on every getter call, alongside a raw total count.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.resp.BaseRespBean;

import java.util.ArrayList;

public class CircleActivityEntity extends BaseRespBean {

    private String ExtInfo;
    /**
     * TotalCount is returned as stored text and is not derived from the size of the parsed list.
     */
    private String TotalCount;

    public ArrayList<CircleActivityBean> getExtInfo() {
        Gson gson = new Gson();
        ArrayList<CircleActivityBean> extInfos = gson.fromJson(ExtInfo, new TypeToken<ArrayList<CircleActivityBean>>() {
        }.getType());
        return extInfos;
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
