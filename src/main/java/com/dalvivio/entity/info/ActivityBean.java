package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 活动列表的一项（最新、热门、按名称查找的活动）
 */
public class ActivityBean implements Serializable {

    private String ActivityId;
    private String ActivityName;
    private String ActivityDetails;
    private String ActivityImage;
    private String Image;
    private String LogoImage;
    private String UserImageUrl;
    private String StartTime;
    private String EnrollPeople;
    private String JoinUsersCount;
    private String PayType;

    public String getActivityId() {
        return ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public String getActivityDetails() {
        return ActivityDetails;
    }

    public String getActivityImage() {
        return ActivityImage;
    }

    public String getImage() {
        return Image;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getUserImageUrl() {
        return UserImageUrl;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEnrollPeople() {
        return EnrollPeople;
    }

    public String getJoinUsersCount() {
        return JoinUsersCount;
    }

    public String getPayType() {
        return PayType;
    }
}
