/*
 * Carries one row of a circle's activity list as fourteen String properties with plain getters and
 * setters. The sample block above the fields shows the kind of values expected, such as a start
 * and end time packed into one string and an amount with text after the number, so none of these
 * values are numbers in this class. A new instance has every field null, and each accessor touches
 * only its own field.
 */
package com.dalvivio.entity.info;

/**
 * 圈子信息活动列表
 *
 *
 */
public class CircleActivityBean {


    /**
     * TotalCount : 1
     * ActivityId : 2a69c98c-a5dd-40af-b1d8-35d9eef68e22
     * ActivityName : 今天活动
     * ActivityLabel : ["推荐","线上"]
     * ActivityLogo : /fdcontent/2016/5/6/89694de9-9c7b-4235-af4a-7b59fc62ce1c.jpg
     * ActivityTime : 5-6 14:00 - 5-6 16:00
     * Money : 0元起
     * PeopleNumber : 55
     */

    private String TotalCount;
    private String ActivityId;
    private String ActivityName;
    /**
     * The sample shows a bracketed list of labels, and the whole list is kept as one String;
     * splitting it into single labels happens outside this class.
     */
    private String ActivityLabel;
    private String ActivityLogo;
    /**
     * Start and end are held together in one string, as in the sample "5-6 14:00 - 5-6 16:00";
     * this class has no separate start or end fields.
     */
    private String ActivityTime;
    private String Address;
    /**
     * Money keeps the amount together with its trailing text, as the sample shows, so it cannot be
     * summed or compared without parsing.
     */
    private String Money;
    private String PeopleNumber;
    /**
     * ActivityState and ActivityStatus are two separate fields with their own accessors; setting
     * one leaves the other unchanged and null if never set.
     */
    private String ActivityState;
    private String UserId;
    private String UserName;
    private String CircleId;
    private String ActivityStatus;

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }

    /**
     * TotalCount is a String here, while CirclePeopleBean keeps its TotalCount as an int, so the
     * sample value 1 is stored as "1" in this class.
     */
    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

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

    public String getActivityLabel() {
        return ActivityLabel;
    }

    public void setActivityLabel(String activityLabel) {
        ActivityLabel = activityLabel;
    }

    public String getActivityLogo() {
        return ActivityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        ActivityLogo = activityLogo;
    }

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        ActivityTime = activityTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getActivityState() {
        return ActivityState;
    }

    public void setActivityState(String activityState) {
        ActivityState = activityState;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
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
}
