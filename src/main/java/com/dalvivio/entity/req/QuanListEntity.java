/*
 * Plain holder for one entry of the list QuanEntity parses. Gson fills its fields by exact name,
 * so JSON keys such as CircleId must keep their capitalisation.
 */
package com.dalvivio.entity.req;

public class QuanListEntity {
    /**
     * Every field is a String and stays null when its key is missing.
     */
    private String    CircleId;
    private String    CircleName;
    private String    CircleLabel;
    private String    CircleLogo;
    /**
     * The member count and the distance are held as text, so callers must parse them before any
     * arithmetic and must handle null.
     */
    private String   PeopleNumber;
    private String   Distance;
    private String    CircleType;
    private String    Address;
    private String    Suggest;

    /**
     * The getters and setters store and return values unchanged, with no checks.
     */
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

    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getCircleType() {
        return CircleType;
    }

    public void setCircleType(String circleType) {
        CircleType = circleType;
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
}
