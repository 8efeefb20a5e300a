/*
 * Groups a topic id, a topic name, image paths and a list of RecommendFancierBattleBean into one
 * Serializable object.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicRecommendBean implements Serializable
{
    /**
     * Spelled NowTopicId, with a lower-case d, unlike NowTopicID in TopicNewInfoBean, so the
     * accessor names differ between the two classes.
     */
    private String NowTopicId;
    /**
     * Both lists are kept by reference: the setters store the caller's ArrayList and the getters
     * hand back that same instance, and each list stays null until set.
     */
    private ArrayList<String> ImagePaths;
    private String TopicName;
    private ArrayList<RecommendFancierBattleBean> RecommendFancierBattleList;

    public void setNowTopicId(String NowTopicId){
        this.NowTopicId = NowTopicId;
    }
    public void setImagePaths(ArrayList<String> ImagePaths){
        this.ImagePaths = ImagePaths;
    }
    public String getNowTopicId(){
        return this.NowTopicId;
    }
    public ArrayList<String> getImagePaths(){
        return this.ImagePaths;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public ArrayList<RecommendFancierBattleBean> getRecommendFancierBattleList() {
        return RecommendFancierBattleList;
    }

    public void setRecommendFancierBattleList(ArrayList<RecommendFancierBattleBean> recommendFancierBattleList) {
        RecommendFancierBattleList = recommendFancierBattleList;
    }
}
