package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 好友. IsCheck is kept by the client only (chosen to invite).
 */
public class FriendBean implements Serializable {

    private String UserId;
    private String UserName;
    private String BreviaryImagePath;
    private String Sex;
    private String Signature;
    private boolean IsCheck;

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

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setIsCheck(boolean isCheck) {
        IsCheck = isCheck;
    }
}
