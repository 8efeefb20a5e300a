package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 附近的人. Sex "1" male, "0" female; Distance is numeric text in km.
 */
public class NearbyBean implements Serializable {

    private String UserId;
    private String UserName;
    private String BreviaryImagePath;
    private String Sex;
    private String Signature;
    private String Distance;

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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }
}
