/*
 * Holds one suggested person's profile fields in a Serializable object; each getter and setter
 * neither copies nor checks values.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class SuggestedPeopleBean  implements Serializable
{
    private String UserId;
    private String BreviaryImagePath;
    private String UserName;
    private String GenderCode;
    /**
     * Boxed Integer, so it is null until set; callers that unbox it into an int must handle that
     * case.
     */
    private Integer TotalCount;
    private String Signature;
    /**
     * Stored as a String here rather than a Boolean, so any test must be done on the text, and
     * nothing in this class limits which strings it holds.
     */
    private String IsConcern;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getGenderCode() {
        return GenderCode;
    }

    public void setGenderCode(String genderCode) {
        GenderCode = genderCode;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer totalCount) {
        TotalCount = totalCount;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getIsConcern() {
        return IsConcern;
    }

    public void setIsConcern(String isConcern) {
        IsConcern = isConcern;
    }
}
