/*
 * Holds one topic for display: title, name, id, index, link, cover image, extra image paths,
 * creation time, popularity, item count and whether the signed-in user collected it. Accessors
 * read or write single fields and do no validation or conversion. It implements Serializable
 * without a fixed serialVersionUID, so the JVM computes the stream version from the class shape.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

public class NowTopicBean implements Serializable {
    private int           PopularityNum;   //话题热度数
    private boolean       IsCollection;    //登录用户是否收藏
    private String        CreateTime;      //创建时间
    private String        Title;           //话题标题
    private String        TopicImageUrl;   //话题图片url
    private int           TopicIndex;      //话题索引
    private String        Url;             //话题链接
    private String        TopicName;//话题名称
    private int           TopicCount;//包含内容条数

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }

    /**
     * TopicID is a String while TopicIndex is an int; the two are separate fields, and neither is
     * derived from the other.
     */
    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    private String        TopicID;//话题ID

    /**
     * Returns the stored list itself, so a caller that adds or removes paths changes this bean's
     * state; it is null until setImagePaths runs.
     */
    public ArrayList<String> getImagePaths() {
        return ImagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        ImagePaths = imagePaths;
    }

    private ArrayList<String> ImagePaths;//其他话题图片路径


    public void setPopularityNum(int popularityNum){
        this.PopularityNum = popularityNum;

    }
    public void setIsCollection(boolean isCollection){
        this.IsCollection = isCollection;
    }
    public void setCreateTime(String createTime){
        this.CreateTime = createTime;

    }
    public void setTitle(String title){
        this.Title = title;

    }
    public void setTopicImageUrl(String topicImageUrl){
        this.TopicImageUrl = topicImageUrl;

    }
    public void setTopicIndex(int topicIndex){
        this.TopicIndex = topicIndex;

    }
    public void setUrl(String url){
        this.Url = url;

    }

    public int getPopularityNum(){
        return  PopularityNum;

    }
    /**
     * Read with getIsCollection rather than an is-prefixed getter; the field is false until set.
     */
    public boolean getIsCollection(){
        return  IsCollection;

    }
    public String getCreateTime(){
        return  CreateTime;

    }
    public String getTitle(){
        return  Title;

    }
    public String getTopicImageUrl(){
        return TopicImageUrl;

    }
    public int getTopicIndex(){
        return  TopicIndex;

    }
    public String getUrl(){
        return  Url;

    }

}
