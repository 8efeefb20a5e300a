/*
 * Keeps ExtInfo as JSON text; getExtInfo decodes it with Gson into a TeamMemberListEntity carrying
 * member items, Updates and TotalCount.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.resp.BaseRespBean;

public class TeamMemberEntity extends BaseRespBean {
    private String ExtInfo;

    public TeamMemberListEntity getExtInfo() {
        return new Gson().fromJson(ExtInfo, TeamMemberListEntity.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
