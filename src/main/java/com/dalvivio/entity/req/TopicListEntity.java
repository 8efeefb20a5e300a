package com.dalvivio.entity.req;

import com.dalvivio.entity.info.TopicItemBean;

public class TopicListEntity {


    /**
     * TotalCount is a primitive int, so it reads 0 when never set.
     */
    private int TotalCount;
    private TopicItemBean topicinfo;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public TopicItemBean getTopic() {
        return topicinfo;
    }

    public void setTopic(TopicItemBean topic) {
        this.topicinfo = topic;
    }
}
