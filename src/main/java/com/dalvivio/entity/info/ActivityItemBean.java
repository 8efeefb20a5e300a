/*
 * Holds one activity entry as twenty String properties, each with a getter and setter that store
 * or return the reference without conversion, checking or copying. Every value stays text,
 * including counts, price, score, times and distance, so code that needs a number or a date must
 * parse it and handle null, because a new instance has every field null until its setter runs. No
 * accessor reads or writes any field but its own, so properties can be set in any order and a
 * partly filled bean is still usable.
 */
package com.dalvivio.entity.info;

/**
 * 圈子详情活动
 *
 *
 */
public class ActivityItemBean {
    /**
     * The comment count is kept as text here, while ComInfoBean holds the same property as an int,
     * so moving a value between the two classes needs Integer.parseInt one way and String.valueOf
     * the other.
     */
    private  String ActivityCommentNum;
    private  String ActivityDetails;
    private  String ActivityId;
    private  String ActivityName;
    private  String Address;
    private  String BreviaryImagePath;
    private  String CreateTime;
    /**
     * Distance is stored as it is given; nothing in this class computes it, so its unit and format
     * are whatever the setter received.
     */
    private  String Distance;
    private  String EndTime;
    private  String EnrollEndTime;
    /**
     * EnrollPeople and LimitPeople are separate strings, so checking whether an activity is full
     * needs both parsed first; compared as strings, "12" sorts before "9" because '1' is less than
     * '9'.
     */
    private  String EnrollPeople;
    private  String LimitPeople;
    private  String LogoImage;
    /**
     * Price and PriceRemarks are independent strings; setting one never changes the other.
     */
    private  String Price;
    private  String PriceRemarks;
    private  String StartTime;
    private  String TotalScore;
    private  String Url;

    /**
     * UserId and UserName are set separately, so one can be filled while the other stays null.
     */
    private  String UserId;
    private  String UserName;

    public String getActivityCommentNum() {
        return ActivityCommentNum;
    }

    /**
     * Setters assign the capitalized field without this. because the parameter starts lowercase
     * and therefore does not shadow the field.
     */
    public void setActivityCommentNum(String activityCommentNum) {
        ActivityCommentNum = activityCommentNum;
    }

    public String getActivityDetails() {
        return ActivityDetails;
    }

    public void setActivityDetails(String activityDetails) {
        ActivityDetails = activityDetails;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getEnrollEndTime() {
        return EnrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        EnrollEndTime = enrollEndTime;
    }

    public String getEnrollPeople() {
        return EnrollPeople;
    }

    public void setEnrollPeople(String enrollPeople) {
        EnrollPeople = enrollPeople;
    }

    public String getLimitPeople() {
        return LimitPeople;
    }

    public void setLimitPeople(String limitPeople) {
        LimitPeople = limitPeople;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPriceRemarks() {
        return PriceRemarks;
    }

    public void setPriceRemarks(String priceRemarks) {
        PriceRemarks = priceRemarks;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
