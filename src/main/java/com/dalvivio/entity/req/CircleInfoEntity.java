/*
 * Response wrapper that decodes its ExtInfo JSON object into a CircleInfoBean; because each call
 * parses anew, edits to a returned bean are lost on the next call.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.CircleInfoBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class CircleInfoEntity extends BaseRespBean {

    private String ExtInfo;

    public CircleInfoBean getExtInfo() {
        Gson gson = new Gson();
        CircleInfoBean infos = gson.fromJson(ExtInfo, CircleInfoBean.class);
        return infos;
    }

    public void setExtInfo(String info) {
        ExtInfo = info;
    }

}
