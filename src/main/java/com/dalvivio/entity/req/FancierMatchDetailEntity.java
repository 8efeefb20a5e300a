/*
 * Stores ExtInfo as JSON and decodes it into a single FancierMatchDetailBean on demand. The list
 * forms of that bean come from GamesEntity and GameOrderListEntity.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class FancierMatchDetailEntity extends BaseRespBean {

    private String ExtInfo;

    public FancierMatchDetailBean getExtInfo() {

        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, FancierMatchDetailBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
