/*
 * Holds one element of the TopManEntity list, pairing a TopManBean from the key masterinfo with
 * TotalCount.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.TopManBean;

public class TopManListEntity {
    private TopManBean masterinfo;
    /**
     * Unlike the string TotalCount in the sibling list holders, this is an int, so a missing key
     * leaves 0.
     */
    private int TotalCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public TopManBean getMasterinfo() {
        return masterinfo;
    }

    public void setMasterinfo(TopManBean masterinfo) {
        this.masterinfo = masterinfo;
    }
}
