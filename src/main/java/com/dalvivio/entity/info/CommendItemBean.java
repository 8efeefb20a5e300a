package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 话题的一条评论. ImageUrl is the writer's avatar.
 */
public class CommendItemBean implements Serializable {

    private String UserId;
    private String UserName;
    private String ImageUrl;
    private String Content;
    private String CreateTime;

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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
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
}
