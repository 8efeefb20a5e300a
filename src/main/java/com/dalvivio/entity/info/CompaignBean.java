package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 活动列表的一项. ActivityStatus "1" open, "2" enrolment closed, "3" finished; Price is numeric text.
 */
public class CompaignBean implements Serializable {

    private String ActivityId;
    private String ActivityName;
    private String ActivityCategorys;
    private String ActivityStatus;
    private String ActivityType;
    private String StartTime;
    private String EndTime;
    private String Image;
    private Integer JoinUsersCount;
    private String Price;
    private String UserName;
    private String ActivityOrderId;//报名订单号
    private String CreateTime;//报名时间
    private String ReceiveName;//报名人
    private Boolean IsOfficial;//官方活动
    private int MyActivityState;//0已付款 1待付款 2已支付待审核 3报名驳回 4报名成功
    private String ActivityUrl;
    private String ShareUrl;
    private String ShareDescription;
    /** 当前用户是否已报名，没有这一项时为null */
    private Boolean IsApply;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityCategorys() {
        return ActivityCategorys;
    }

    public void setActivityCategorys(String activityCategorys) {
        ActivityCategorys = activityCategorys;
    }

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public Integer getJoinUsersCount() {
        return JoinUsersCount;
    }

    public void setJoinUsersCount(Integer joinUsersCount) {
        JoinUsersCount = joinUsersCount;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getActivityOrderId() {
        return ActivityOrderId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getReceiveName() {
        return ReceiveName;
    }

    public Boolean isOfficial() {
        return IsOfficial;
    }

    public int getMyActivityState() {
        return MyActivityState;
    }

    public String getActivityUrl() {
        return ActivityUrl;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public String getShareDescription() {
        return ShareDescription;
    }

    public Boolean isApply() {
        return IsApply;
    }
}
