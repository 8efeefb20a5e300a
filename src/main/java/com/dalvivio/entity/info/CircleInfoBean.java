/*
 * Describes one circle as fifteen properties, mostly Strings plus three ints: JoinUserNum,
 * ActiveAuthority and VerificationType. The ints start at 0 and the Strings at null, so a fresh
 * instance reads as zero members with both settings at 0 rather than as unset. Accessors only
 * store and return; no field is derived from another.
 */
package com.dalvivio.entity.info;

/**
 * 圈子信息
 *
 *
 */
public class CircleInfoBean {

    /**
     * CircleId : 11
     * JoinUserNum : 3
     * Label : 交友
     * Address : 测试圈子账户
     * CircleName : 111
     * TopicNum : 111
     * CreateTime : 02-15 18:58
     * UserId :
     * UserName : 测试圈子账户
     */
    private String CircleId;
    /**
     * JoinUserNum is an int while TopicNum is a String, although the sample shows both as numbers,
     * 3 and 111, so only JoinUserNum can be used in arithmetic without parsing.
     */
    private int JoinUserNum;
    private String Label;
    private String Address;
    private String CircleName;
    private String TopicNum;
    /**
     * CreateTime is display text in the sample's month-day hour:minute form with no year, so a
     * full date cannot be rebuilt from this field alone.
     */
    private String CreateTime;
    private String UserId;
    private String UserName;
    /**
     * ActiveAuthority and VerificationType have the same names and int type as in
     * CircleInfoModifyBean, so values copied between the two classes need no conversion.
     */
    private int ActiveAuthority;
    private int VerificationType;
    private String Suggest;
    private String Problem;
    private String Url;
    private String MainLogo;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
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

    public String getTopicNum() {
        return TopicNum;
    }

    public void setTopicNum(String topicNum) {
        TopicNum = topicNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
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

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public int getJoinUserNum() {
        return JoinUserNum;
    }

    public void setJoinUserNum(int joinUserNum) {
        JoinUserNum = joinUserNum;
    }

    public String getSuggest() {
        return Suggest;
    }

    public void setSuggest(String suggest) {
        Suggest = suggest;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getMainLogo() {
        return MainLogo;
    }

    public void setMainLogo(String mainLogo) {
        MainLogo = mainLogo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String circleName) {
        CircleName = circleName;
    }

}
