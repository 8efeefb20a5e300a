/*
 * Data holder for one course listing, covering course id, name and logo, class time, main logo,
 * abstract, distance, old and current price, discount, TrainInfo, address, TrainName, order count,
 * advantages and a total count. Every member is a String field behind a direct getter and setter
 * with no conversion or checks.
 */
package com.dalvivio.entity.info;

public class TrainBean {

    /**
     * CourseID keeps an uppercase ID suffix, unlike the other fields, and its accessors follow
     * that spelling.
     */
    private String CourseID;
    private String CourseName;
    private String CourseLogo;
    private String ClassTime;
    private String MainLogo;
    private String Abstract;
    private String Distance;
    /**
     * OldPrice, Price and Discount are all text, so any price arithmetic must parse them first and
     * decide what to do when one is null or not numeric.
     */
    private String OldPrice;
    private String Price;
    private String Discount;
    private String TrainInfo;
    private String Address;
    private String TrainName;
    /**
     * TrainOrderCount and TotalCount are also strings; compared as text, "10" sorts before "9", so
     * parse them before ordering.
     */
    private String TrainOrderCount;
    private String Advantage;
    private String TotalCount;

    public String getAbstract() {
        return Abstract;
    }

    /**
     * The parameter is named anAbstract because abstract is a reserved word in Java; the
     * capitalized field name Abstract does not clash with it.
     */
    public void setAbstract(String anAbstract) {
        Abstract = anAbstract;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAdvantage() {
        return Advantage;
    }

    public void setAdvantage(String advantage) {
        Advantage = advantage;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCourseLogo() {
        return CourseLogo;
    }

    public void setCourseLogo(String courseLogo) {
        CourseLogo = courseLogo;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getMainLogo() {
        return MainLogo;
    }

    public void setMainLogo(String mainLogo) {
        MainLogo = mainLogo;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTrainInfo() {
        return TrainInfo;
    }

    public void setTrainInfo(String trainInfo) {
        TrainInfo = trainInfo;
    }

    public String getTrainName() {
        return TrainName;
    }

    public void setTrainName(String trainName) {
        TrainName = trainName;
    }

    public String getTrainOrderCount() {
        return TrainOrderCount;
    }

    public void setTrainOrderCount(String trainOrderCount) {
        TrainOrderCount = trainOrderCount;
    }

}
