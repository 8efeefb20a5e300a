package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 报名活动的人. TrialState 0 waiting, 1 accepted, 2 refused.
 */
public class ComPeopleApplyBean implements Serializable {

    private String UserId;
    private String UserName;
    private String UserLogo;
    private int Sex;
    private String Phone;
    private String Content;
    private int TrialState;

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

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        UserLogo = userLogo;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getTrialState() {
        return TrialState;
    }

    public void setTrialState(int trialState) {
        TrialState = trialState;
    }
}
