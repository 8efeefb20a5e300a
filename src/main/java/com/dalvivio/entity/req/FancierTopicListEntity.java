/*
 * Element type of FancierTopicEntity's list, pairing a count with one topic. TotalCount is an int,
 * so a missing JSON key leaves it at zero rather than null.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.FancierTopicItemBean;

public class FancierTopicListEntity {

    private int TotalCount;
    private FancierTopicItemBean topicinfo;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public FancierTopicItemBean getTopicinfo() {
        return topicinfo;
    }

    public void setTopicinfo(FancierTopicItemBean topicinfo) {
        this.topicinfo = topicinfo;
    }
}
