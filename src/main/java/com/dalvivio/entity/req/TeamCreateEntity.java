/*
 * Wraps a response whose ExtInfo JSON text decodes, through a fresh Gson on each getExtInfo call,
 * into one TeamCreatedBean; unset text yields null.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TeamCreatedBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class TeamCreateEntity extends BaseRespBean {
    private String ExtInfo;

    public TeamCreatedBean getExtInfo() {
        return new Gson().fromJson(ExtInfo,
                TeamCreatedBean.class);
    }

    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
