/*
 * Gathers the details of one activity, its sign-up options, its circle, its location and several
 * lowercase-named extra fields into one Serializable object with plain getters and setters. Types
 * vary by field: one int count, three primitive boolean flags, two boxed Double coordinates and
 * Strings for the rest, so a new instance reads 0, false, null and null for them. No accessor
 * validates, converts or copies a value, and none touches another field, so the object is only as
 * consistent as the code that fills it.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 *活动
 *
 */
public class ComInfoBean implements Serializable {
    /**
     * ActivityCategorys is one String, the same type CreateActiBean uses for it, so any list of
     * categories has to be joined into a single string before it is set.
     */
    private   String  ActivityCategorys;
    /**
     * ActivityCommentNum is an int here, so a missing value reads 0; ActivityItemBean keeps the
     * same property as a String.
     */
    private   int ActivityCommentNum;
    private   String ApplyType;
    private   String ActivityDetails;
    private   String ActivityId;
    private   String ActivityName;
    private   String ActivityStatus;
    private   String ActivityType;
    private   String Address;
    private   String BreviaryImagePath;
    private   String CreateTime;
    /**
     * Distance, like the other time and count fields below, stays text as given; no field in this
     * class is computed from Latitude and Longitude.
     */
    private   String Distance;
    private   String EndTime;
    private   String EnrollEndTime;
    /**
     * EnrollPeople and LimitPeople are Strings, so comparing them as numbers needs both parsed
     * first.
     */
    private   String EnrollPeople;
    private   String LimitPeople;
    private   String LogoImage;
    /**
     * Official is a String rather than a boolean, so whatever text it carries is returned
     * unchanged.
     */
    private   String Official;
    private   String Price;
    private   String PriceRemarks;
    private   String Url;
    private   String StartTime;
    private   String TotalScore;
    private   String CircleName;
    private   String ShareUrl;
    /**
     * The three primitive boolean flags default to false, so an unset flag reads the same as an
     * explicit false.
     */
    private   boolean IsPhone;//	是否需要手机号
    private   boolean IsTrial;//	是否需要验证
    private   String UserId;//	用户编号
    private   String UserName;//	用户名称

    /**
     * activityImageFiles starts lowercase unlike its neighbours, which is why its setter needs
     * this. to reach the field past the same-named parameter.
     */
    private   String activityImageFiles;
    private   String CircleId;
    private   boolean  IsName;
    private   String  Remark;
    /**
     * These underscore-named fields share their names with their setter parameters, so each setter
     * writes through this.; without it the parameter would be assigned to itself and the field
     * would stay null.
     */
    private    String out_trade_no;
    private   String   time_start;
    private   String   pay_start;
    private   String   note;
    /**
     * Latitude and Longitude are boxed Doubles, so they stay null until set, and unboxing a null
     * one, as in double lat = getLatitude(), throws NullPointerException.
     */
    private   Double Latitude;
    private   Double Longitude;



    /**
     * The getter is isName() while the setter is setIsName, so code looking up the pair must use
     * those exact names.
     */
    public   boolean    isName() {
        return IsName;
    }

    public   void  setIsName(boolean isName) {
        IsName = isName;
    }

    public  String  getRemark() {
        return Remark;
    }

    public  void setRemark(String remark) {
        Remark = remark;
    }

    public   String getOut_trade_no() {
        return out_trade_no;
    }

    public   void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public   String getTime_start() {
        return time_start;
    }

    public   void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public   String getPay_start() {
        return pay_start;
    }

    public   void setPay_start(String pay_start) {
        this.pay_start = pay_start;
    }

    public   String getNote() {
        return note;
    }

    public   void setNote(String note) {
        this.note = note;
    }

    public   String getShareUrl() {
        return ShareUrl;
    }

    public   void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public   String getCircleName() {
        return CircleName;
    }

    public   void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public   String getCircleId() {
        return CircleId;
    }

    public   void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public   String  getActivityCategorys() {
        return ActivityCategorys;
    }

    public   void   setActivityCategorys(String activityCategorys) {
        ActivityCategorys = activityCategorys;
    }

    public   int   getActivityCommentNum() {
        return ActivityCommentNum;
    }

    public   void setActivityCommentNum(int activityCommentNum) {
        ActivityCommentNum = activityCommentNum;
    }

    public   String    getApplyType() {
        return ApplyType;
    }

    public   void   setApplyType(String applyType) {
        ApplyType = applyType;
    }

    public   String   getActivityDetails() {
        return ActivityDetails;
    }

    public   void  setActivityDetails(String activityDetails) {
        ActivityDetails = activityDetails;
    }

    public   String getActivityId() {
        return ActivityId;
    }

    public   void   setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public   String   getActivityName() {
        return ActivityName;
    }

    public   void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public   String   getActivityStatus() {
        return ActivityStatus;
    }

    public   void   setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }

    public   String    getActivityType() {
        return ActivityType;
    }

    public   void  setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public   String      getAddress() {
        return Address;
    }

    public   void setAddress(String address) {
        Address = address;
    }

    public   String        getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public   void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }


    public   String        getCreateTime() {
        return CreateTime;
    }

    public   void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public   String        getDistance() {
        return Distance;
    }

    public   void setDistance(String distance) {
        Distance = distance;
    }


    public   String        getEndTime() {
        return EndTime;
    }

    public   void setEndTime(String endTime) {
        EndTime = endTime;
    }


    public   String        getEnrollEndTime() {
        return EnrollEndTime;
    }

    public   void setEnrollEndTime(String enrollEndTime) {
        EnrollEndTime = enrollEndTime;
    }


    public   String        getEnrollPeople() {
        return EnrollPeople;
    }

    public   void setEnrollPeople(String enrollPeople) {
        EnrollPeople = enrollPeople;
    }

    public   String        getLimitPeople() {
        return LimitPeople;
    }

    public   void setLimitPeople(String limitPeople) {
        LimitPeople = limitPeople;
    }



    public   String        getLogoImage() {
        return LogoImage;
    }

    public   void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public   String        getOfficial() {
        return Official;
    }

    public   void setOfficial(String official) {
        Official = official;
    }


    public   String        getPrice() {
        return Price;
    }

    public   void setPrice(String price) {
        Price = price;
    }


    public   String        getPriceRemarks() {
        return PriceRemarks;
    }

    public   void setPriceRemarks(String priceRemarks) {
        PriceRemarks = priceRemarks;
    }

    public   String        getUrl() {
        return Url;
    }

    public   void setUrl(String url) {
        Url = url;
    }

    public   String        getStartTime() {
        return StartTime;
    }

    public   void setStartTime(String startTime) {
        StartTime = startTime;
    }


    public   String        getTotalScore() {
        return TotalScore;
    }

    public   void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    /**
     * isPhone and isTrial return the primitive flag and so never return null, unlike the Boolean
     * getters in CreateActiBean.
     */
    public  boolean isPhone() {
        return IsPhone;
    }

    public   void setIsPhone(boolean isPhone) {
        IsPhone = isPhone;
    }


    public  boolean isTrial() {
        return IsTrial;
    }

    public   void setIsTrial(boolean isTrial) {
        IsTrial = isTrial;
    }

    public   String        getUserId() {
        return UserId;
    }

    public   void setUserId(String userId) {
        UserId = userId;
    }


    public   String     getUserName() {
        return UserName;
    }

    public   void setUserName(String userName) {
        UserName = userName;
    }

    public    String     getActivityImageFiles() {
        return activityImageFiles;
    }

    public   void      setActivityImageFiles(String activityImageFiles) {
        this.activityImageFiles = activityImageFiles;
    }

    /**
     * CreateActiBean holds coordinates as Strings, so copying them there needs String.valueOf, and
     * back here Double.valueOf, which throws NumberFormatException on text such as "" or "abc".
     */
    public    Double     getLatitude() {
        return Latitude;
    }

    public   void    setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public    Double     getLongitude() {
        return Longitude;
    }

    public  void   setLongitude(Double longitude) {
        Longitude = longitude;
    }
}
