/*
 * Pairs one TopicNewInfoBean with an int TotalCount. The nested bean is stored and returned by
 * reference, so it is null until set, and TotalCount starts at 0.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TopicNewDetailBean implements Serializable
{
    private TopicNewInfoBean nowtopicinfo;
    private int TotalCount;

    public TopicNewInfoBean getNowtopicinfo() {
        return nowtopicinfo;
    }

    public void setNowtopicinfo(TopicNewInfoBean nowtopicinfo) {
        this.nowtopicinfo = nowtopicinfo;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
