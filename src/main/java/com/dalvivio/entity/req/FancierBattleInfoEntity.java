/*
 * Keeps ExtInfo as JSON text and maps it into a single FancierBattleInfoBean on each read,
 * creating a new Gson and a new object every time.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.FancierBattleInfoBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class FancierBattleInfoEntity extends BaseRespBean{

    private String ExtInfo;

    public FancierBattleInfoBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, FancierBattleInfoBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
