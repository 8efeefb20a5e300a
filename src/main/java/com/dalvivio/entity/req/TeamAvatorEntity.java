/*
 * Keeps ExtInfo as JSON text; getExtInfo parses it with Gson into a TeamAvatorListEntity holding
 * the items plus Updates and TotalCount.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class TeamAvatorEntity extends BaseRespBean {
    private String ExtInfo;

    public TeamAvatorListEntity getExtInfo() {
        return new Gson().fromJson(ExtInfo, TeamAvatorListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
