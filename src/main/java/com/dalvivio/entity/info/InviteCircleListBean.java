/*
 * Carries one circle entry: id, name, label, logo, distance, suggestion, address, member count and
 * type, each stored and returned unchanged by its accessor pair.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class InviteCircleListBean implements Serializable{

    private String CircleId;
    private String CircleName;
    private String CircleLabel;
    private String CircleLogo;
    /**
     * Distance and PeopleNumber are strings, so any numeric sorting or arithmetic on them needs
     * parsing by the caller.
     */
    private String Distance;
    private String Suggest;
    private String Address;
    private String PeopleNumber;
    /**
     * CircleType is a boxed Integer and stays null until set; a caller that assigns
     * getCircleType() to an int would throw NullPointerException on unboxing in that case.
     */
    private Integer CircleType;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getCircleLabel() {
        return CircleLabel;
    }

    public void setCircleLabel(String circleLabel) {
        CircleLabel = circleLabel;
    }

    public String getCircleLogo() {
        return CircleLogo;
    }

    public void setCircleLogo(String circleLogo) {
        CircleLogo = circleLogo;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getSuggest() {
        return Suggest;
    }

    public void setSuggest(String suggest) {
        Suggest = suggest;
    }

    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
    }

    public Integer getCircleType() {
        return CircleType;
    }

    public void setCircleType(Integer circleType) {
        CircleType = circleType;
    }
}
