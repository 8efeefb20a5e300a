/*
 * Holds one entry of a circle listing: its id, name, label, logo, distance, address, PeopleNumber,
 * Suggest text and CircleType. Each getter and setter maps straight to one field with no checks.
 */
package com.dalvivio.entity.info;

public class HotCompaignListBean {

    private String CircleId;
    private String CircleName;
    private String CircleLabel;
    private String CircleLogo;
    /**
     * Distance and PeopleNumber are strings, not numbers, so sorting or comparing by them needs
     * parsing first; like every field here they are null until set.
     */
    private String Distance;
    private String Address;
    private String PeopleNumber;
    private String Suggest;
    private String CircleType;

    /**
     * Accessors are not grouped by field, so the getter and setter for one value may sit apart in
     * the class.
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
