/*
 * Holds one element of the NowTopicEntity list: a NowTopicBean read from the key nowtopicinfo and
 * a TotalCount kept as text.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.info.NowTopicBean;

public class NowTopicListEntity {
    private NowTopicBean nowtopicinfo;
    /**
     * Gson matches JSON keys to these field names exactly, so renaming a field stops it from being
     * filled.
     */
    private String TotalCount;

    public NowTopicBean getNowtopicinfo() {
        return nowtopicinfo;
    }

    public void setNowtopicinfo(NowTopicBean nowtopicinfo) {
        this.nowtopicinfo = nowtopicinfo;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
