/*
 * Stores ExtInfo as JSON text for a single object; getExtInfo parses it with Gson into a new
 * ReleaseFancierBattleBean on every call, and malformed text makes Gson throw.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.ReleaseFancierBattleBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class ReleaseFancierBattleEntity extends BaseRespBean {
    private String ExtInfo;

    public ReleaseFancierBattleBean getExtInfo() {
        return new Gson().fromJson(ExtInfo, ReleaseFancierBattleBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
