/*
 * Collects the editable settings of a circle: text fields, an array of category ids and two int
 * settings, each with a getter and setter that store or return the value unchanged. The ints start
 * at 0, matching the sample values, while the Strings and the array start null. No accessor
 * depends on another, so fields can be filled in any order.
 */
package com.dalvivio.entity.info;

/**
 * 圈子信息修改
 *
 *
 */
public class CircleInfoModifyBean {

    /**
     * ActiveAuthority : 0
     * VerificationType : 0
     * Proble : 0
     * Answer : 0
     */
    private String MainLogo;
    private String CircleName;
    private String Suggest;
    private String Address;
    private String Label;
    /**
     * The getter returns the stored array itself and the setter keeps the caller's array, with no
     * copy either way, so writing into either reference changes what this bean holds.
     */
    private String[] CircleCategoryIds;
    private int ActiveAuthority;
    private int VerificationType;
    /**
     * Proble and Answer are Strings, though the sample lists them with 0 just like the int fields
     * above them.
     */
    private String Proble;
    private String Answer;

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

    public String[] getCircleCategoryIds() {
        return CircleCategoryIds;
    }

    public void setCircleCategoryIds(String[] circleCategoryIds) {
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

    public String getProble() {
        return Proble;
    }

    public void setProble(String proble) {
        Proble = proble;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
