/*
 * Holds ExtInfo as raw JSON and returns it parsed into a TeamDetailBean each time getExtInfo runs;
 * the getter leaves the stored string untouched.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TeamDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class TeamDetailEntity extends BaseRespBean {
    private String ExtInfo;

    public TeamDetailBean getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                TeamDetailBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
