/*
 * Holds a count and a list of LikeItemBean under the key nearbyUser, the same list key
 * MsgMainListEntity uses. The int TotalCount defaults to zero when absent.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.LikeItemBean;

import java.util.ArrayList;

public class LikeEntity {

    private int TotalCount;
    private ArrayList<LikeItemBean> nearbyUser;


    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public ArrayList<LikeItemBean> getNearbyUser() {
        return nearbyUser;
    }

    public void setNearbyUser(ArrayList<LikeItemBean> nearbyUser) {
        this.nearbyUser = nearbyUser;
    }
}
