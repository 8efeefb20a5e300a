/*
 * Maps ExtInfo JSON text to a single JoinTeamDetailBean whenever read, so the getter returns an
 * object while the setter accepts the raw text.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.JoinTeamDetailBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class JoinTeamDetailEntity extends BaseRespBean {

    private String ExtInfo;

    public JoinTeamDetailBean getExtInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ExtInfo, JoinTeamDetailBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
