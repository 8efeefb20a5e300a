/*
 * Target type of MsgMainEntity.getExtInfo: a list of MsgMainBean under the JSON key nearbyUser,
 * and a TotalCount kept as a String, unlike LikeEntity's int count.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.MsgMainBean;

import java.util.ArrayList;

public class MsgMainListEntity {

    private ArrayList<MsgMainBean> nearbyUser;
    private String TotalCount;


    public ArrayList<MsgMainBean> getNearbyUser() {
        return nearbyUser;
    }

    public void setNearbyUser(ArrayList<MsgMainBean> nearbyUser) {
        this.nearbyUser = nearbyUser;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
