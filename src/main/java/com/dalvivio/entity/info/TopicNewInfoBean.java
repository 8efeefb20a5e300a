/*
 * Holds one topic's data: ids, names, title, links, images, counts and two flags. Setters assign
 * single fields and getters return them with no checks, and the object can go through Java
 * serialization.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicNewInfoBean implements Serializable
{
    private String CreateTime;
    /**
     * Read by isView and written by setView, so introspection names the property view; it starts
     * false.
     */
    private boolean IsView;
    private String NowTopicID;
    /**
     * An int here; PopularityNum and ParticipationNumbers are also ints that start at 0, and none
     * is derived from another.
     */
    private int TopicCount;
    /**
     * Null until setImagePaths is called; the list is stored and returned by reference, not
     * copied.
     */
    private ArrayList<String> ImagePaths;
    private String TopicName;
    private String TopicImageUrl;
    private int PopularityNum;
    private String Title;
    private String Url;
    /**
     * Accessed through isCollection and setCollection, so introspection names the property
     * collection; it defaults to false.
     */
    private boolean IsCollection;
    private String Introduction;
    /** 参与人数 */
    private int ParticipationNumbers;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isView() {
        return IsView;
    }

    public void setView(boolean isView) {
        IsView = isView;
    }

    public String getNowTopicID() {
        return NowTopicID;
    }

    public void setNowTopicID(String nowTopicID) {
        NowTopicID = nowTopicID;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }

    public ArrayList<String> getImagePaths() {
        return ImagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        ImagePaths = imagePaths;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getTopicImageUrl() {
        return TopicImageUrl;
    }

    public void setTopicImageUrl(String topicImageUrl) {
        TopicImageUrl = topicImageUrl;
    }

    public int getPopularityNum() {
        return PopularityNum;
    }

    public void setPopularityNum(int popularityNum) {
        PopularityNum = popularityNum;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isCollection() {
        return IsCollection;
    }

    public void setCollection(boolean isCollection) {
        IsCollection = isCollection;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    /**
     * Only a getter exists, and no method in this class assigns ParticipationNumbers, so it
     * returns 0 unless the field is written directly.
     */
    public int getParticipationNumbers() {
        return ParticipationNumbers;
    }
}
