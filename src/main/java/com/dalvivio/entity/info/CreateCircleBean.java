/*
 * Mutable holder for the values used to create a circle: main logo, name, Suggest text, address,
 * label, category ids, VerificationType, ActiveAuthority, Problem and Answer texts, and a
 * Longitude/Latitude pair. Every accessor reads or writes one field directly with no checks, so
 * nothing here validates or converts input.
 */
package com.dalvivio.entity.info;

import java.util.ArrayList;

public class CreateCircleBean {

    private String MainLogo;
    private String CircleName;
    private String Suggest;
    private String Address;
    private String Label;
    /**
     * The setter keeps the caller's list itself, not a copy, and the getter hands back that same
     * list, so later changes by either side show through here; it is null until set.
     */
    private ArrayList<String> CircleCategoryIds;
    /**
     * The two int fields start at 0 when never set, so a 0 cannot be told apart from a value that
     * was never supplied.
     */
    private int VerificationType;
    private int ActiveAuthority;
    private String Problem;
    private String Answer;
    /**
     * Coordinates are kept as text; any numeric use needs parsing by the caller, including a
     * decision for null or non-numeric values.
     */
    private String Longitude;
    private String Latitude;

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

    public String getMainLogo() {
        return MainLogo;
    }

    public void setMainLogo(String mainLogo) {
        MainLogo = mainLogo;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

    public String getSuggest() {
        return Suggest;
    }

    public void setSuggest(String suggest) {
        Suggest = suggest;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public ArrayList<String> getCircleCategoryIds() {
        return CircleCategoryIds;
    }

    public void setCircleCategoryIds(ArrayList<String> circleCategoryIds) {
        CircleCategoryIds = circleCategoryIds;
    }

    public int getVerificationType() {
        return VerificationType;
    }

    public void setVerificationType(int verificationType) {
        VerificationType = verificationType;
    }

    public int getActiveAuthority() {
        return ActiveAuthority;
    }

    public void setActiveAuthority(int activeAuthority) {
        ActiveAuthority = activeAuthority;
    }

    public String getProblem() {
        return Problem;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

}
