package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题. BreviaryImagePath is the author's avatar, BreviaryImagePaths the pictures; Type "1"/"2"/"3";
 * URL is the video.
 */
public class TopicItemBean implements Serializable {

    private String TopicId;
    private String UserId;
    private String UserName;
    private String BreviaryImagePath;
    private ArrayList<String> BreviaryImagePaths;
    private String Content;
    private String CreateTime;
    private String Address;
    private String Type;
    private String URL;
    private int CommentNum;
    private int PraiseNum;
    /**
     * Boxed: null when the key is absent.
     */
    private Boolean IsPraise;
    private Boolean IsConcern;
    private Boolean Cryptonym;
    /** 话题中动态的ID */
    private String MessageId;
    /** 原图地址 */
    private ArrayList<String> ImagePaths;

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public ArrayList<String> getBreviaryImagePaths() {
        return BreviaryImagePaths;
    }

    public void setBreviaryImagePaths(ArrayList<String> breviaryImagePaths) {
        BreviaryImagePaths = breviaryImagePaths;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String url) {
        URL = url;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public int getPraiseNum() {
        return PraiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    public Boolean getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(Boolean isPraise) {
        IsPraise = isPraise;
    }

    public Boolean getIsConcern() {
        return IsConcern;
    }

    public void setIsConcern(Boolean isConcern) {
        IsConcern = isConcern;
    }

    public Boolean getCryptonym() {
        return Cryptonym;
    }

    public void setCryptonym(Boolean cryptonym) {
        Cryptonym = cryptonym;
    }

    public String getMessageId() {
        return MessageId;
    }

    public ArrayList<String> getImagePaths() {
        return ImagePaths;
    }
}
