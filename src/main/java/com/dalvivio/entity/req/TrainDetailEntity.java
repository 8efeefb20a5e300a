/*
 * Parses ExtInfo text into one TrainBean object each time the getter runs; TrainEntity handles the
 * list form.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.dalvivio.entity.info.TrainBean;
import com.dalvivio.entity.resp.BaseRespBean;

public class TrainDetailEntity extends BaseRespBean {

    private String ExtInfo;



    public TrainBean getExtInfo() {
        Gson gson=new Gson();

        // Null text yields a null bean.
        TrainBean bean =gson.fromJson(ExtInfo, TrainBean.class);
        return bean;
    }


    public void setExtInfo(String extInfo) {
        ExtInfo = extInfo;
    }
}
