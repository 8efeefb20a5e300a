package com.dalvivio.entity.info;

/**
 * 活动列表的一项 (ActivityEntity 的 ExtInfo 列表的元素)。PayType "1" 是收费活动。
 */
public class ActivityBean {

    private String LogoImage;
    private String UserImageUrl;
    private String StartTime;
    private String EnrollPeople;
    private String ActivityDetails;
    private String PayType;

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

    public String getActivityDetails() {
        return ActivityDetails;
    }

    public String getPayType() {
        return PayType;
    }
}
