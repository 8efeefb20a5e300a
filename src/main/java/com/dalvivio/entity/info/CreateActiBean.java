/*
 * Holds the input for creating an activity: circle id, name, kind, price, times, address, limits,
 * texts, logo, category text, four Boolean sign-up flags and coordinates kept as Strings. The
 * flags are boxed, so each can be null, true or false, and on a new instance all four are null
 * rather than false. Accessors store and return values exactly as given, with no parsing, range or
 * order checks, so an EndTime earlier than StartTime, for example, is kept unchanged.
 */
package com.dalvivio.entity.info;

/**
 * 创建活动
 *
 *
 */
public class CreateActiBean {

    /**
     * CircleId (string, optional): 圈子编号 ,
     * ActivityName (string, optional): 活动名称 ,
     * Price (string, optional): 活动费用 ,
     * ActivityType (string, optional): 活动类型 ,
     * Address (string, optional): 活动地址 ,
     * StartTime (string, optional): 开始时间 ,
     * EndTime (string, optional): 结束时间 ,
     * EnrollEndTime (string, optional): 报名截至 ,
     * EnrollPeople (string, optional): 报名人数 ,
     * ActivityDescribe (string, optional): 简述 ,
     * ActivityDetails (string, optional): 活动详情 ,
     * ActivityCategorys (array[string], optional): 活动标签,存储数类似　[“healthy”,” infection”,” allergy”,” orderfood”]
     */

    private String CircleId;
    private String ActivityName;
    private  String ActivityNature;
    /**
     * Price is a String, so it can carry text as well as a number, and nothing here checks that it
     * parses.
     */
    private String Price;
    private String ActivityType;
    private String Address;
    /**
     * StartTime, EndTime and EnrollEndTime are separate Strings, and no setter compares them with
     * each other.
     */
    private String StartTime;
    private String EndTime;
    private String EnrollEndTime;
    /**
     * EnrollPeople is text; a limit such as 30 has to be given as "30", and reading it as a number
     * needs Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private String EnrollPeople;
    private String ActivityDescribe;
    private String ActivityDetails;
    /**
     * The notes above list this as an array of strings, but the field is a single String, so the
     * caller must join the values into one string before calling the setter.
     */
    private String ActivityCategorys;
    private  String LogoImage;
    /**
     * Each flag is a Boolean that may be null; a test such as if (getIsTrial()) unboxes it and
     * throws NullPointerException when it is null, while Boolean.TRUE.equals(getIsTrial()) treats
     * null as false.
     */
    private  Boolean  IsTrial;
    private  Boolean  IsName;
    private  Boolean  IsPhone;
    private  Boolean  IsRemark;
    /**
     * Longitude and Latitude are Strings here; a coordinate such as 116.4 becomes "116.4" through
     * String.valueOf, and ComInfoBean needs Double for the same values.
     */
    private  String  Longitude;
    private  String  Latitude;

    /**
     * The getters use the get prefix because the JavaBeans is-prefix applies only to primitive
     * boolean, not to the Boolean wrapper held here.
     */
    public Boolean getIsName() {
        return IsName;
    }

    public void setIsName(Boolean isName) {
        IsName = isName;
    }

    public String getActivityCategorys() {
        return ActivityCategorys;
    }

    public void setActivityCategorys(String activityCategorys) {
        ActivityCategorys = activityCategorys;
    }

    public String getActivityNature() {
        return ActivityNature;
    }

    public void setActivityNature(String activityNature) {
        ActivityNature = activityNature;
    }

    /**
     * IsRemark is the fourth flag and, like the others, reads null until setIsRemark is called.
     */
    public Boolean getIsRemark() {
        return IsRemark;
    }

    public void setIsRemark(Boolean isRemark) {
        IsRemark = isRemark;
    }

    public String getActivityDescribe() {
        return ActivityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        ActivityDescribe = activityDescribe;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getActivityDetails() {
        return ActivityDetails;
    }

    public void setActivityDetails(String activityDetails) {
        ActivityDetails = activityDetails;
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

    public String getEnrollEndTime() {
        return EnrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        EnrollEndTime = enrollEndTime;
    }

    public Boolean getIsTrial() {
        return IsTrial;
    }

    public void setIsTrial(Boolean isTrial) {
        IsTrial = isTrial;
    }

    public Boolean getIsPhone() {
        return IsPhone;
    }

    public void setIsPhone(Boolean isPhone) {
        IsPhone = isPhone;
    }

    public String getEnrollPeople() {
        return EnrollPeople;
    }

    public void setEnrollPeople(String enrollPeople) {
        EnrollPeople = enrollPeople;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }
}
