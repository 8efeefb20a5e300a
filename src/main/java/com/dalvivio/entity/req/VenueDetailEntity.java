/*
 * Parses ExtInfo text into one VenueBean object each time the getter runs; VenueEntity reads the
 * list form.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.VenueBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class VenueDetailEntity extends BaseRespBean {

    private String ExtInfo;



    public VenueBean getExtInfo() {
        Gson gson=new Gson();

        // Null text gives a null bean.
        VenueBean bean =gson.fromJson(ExtInfo, VenueBean.class);
        return bean;
    }


    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
