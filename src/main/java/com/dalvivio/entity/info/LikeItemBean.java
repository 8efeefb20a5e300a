package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 点赞的人
 */
public class LikeItemBean implements Serializable {

    private String UserId;
    private String UserName;
    private String BreviaryImagePath;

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
}
