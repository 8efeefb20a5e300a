/*
 * Holds one circle in a list as nine String properties with plain getters and setters, all null on
 * a new instance. It implements Serializable, and since every field is a String, no other type in
 * the object has to be serializable for Java serialization to write it.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 圈子列表
 *
 *
 */
public class CircleListBean implements Serializable {

    private String CircleId;
    private String CircleName;
    private String CircleLabel;
    private String CircleLogo;
    /**
     * Distance is stored as given; nothing here computes it from a location.
     */
    private String Distance;
    private String PeopleNumber;
    private String CircleType;
    private String Address;
    private String Suggest;



    /**
     * The accessors for PeopleNumber and CircleType are interleaved with those for Address and
     * Suggest rather than kept in pairs, but each setter still writes only its own field.
     */
    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public String getCircleType() {
        return CircleType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSuggest() {
        return Suggest;
    }

    public void setSuggest(String suggest) {
        Suggest = suggest;
    }

    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
    }

    public void setCircleType(String circleType) {
        CircleType = circleType;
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
}
