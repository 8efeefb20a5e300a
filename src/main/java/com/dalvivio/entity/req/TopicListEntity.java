/*
 * Each item pairs a TopicItemBean with its CircleListBean, and getInfos parses an ExtInfo array
 * into more items of this same class.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.entity.info.TopicItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态列表的一项。整个列表放进 Intent 传给详情页，所以可序列化。
 */
public class TopicListEntity implements Serializable {


    private int TotalCount;
    /**
     * Gson matches the lowercase key topicinfo to this field, even though the accessors are named
     * getTopic and setTopic.
     */
    private TopicItemBean topicinfo;
    /** 动态所在的圈子 */
    private CircleListBean club;
    /** 整页回答按本类解析时，ExtInfo 是这一页的动态数组 */
    private String ExtInfo;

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

    public CircleListBean getClub() {
        return club;
    }

    /**
     * Parses again on every call. An item whose own ExtInfo is absent returns null from getInfos.
     */
    public ArrayList<TopicListEntity> getInfos() {
        return new Gson().fromJson(ExtInfo, new TypeToken<ArrayList<TopicListEntity>>() {
        }.getType());
    }
}
