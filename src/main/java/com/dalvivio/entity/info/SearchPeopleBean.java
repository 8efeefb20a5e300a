/*
 * Holds one person's search-result fields as plain values. Each field is read and written through
 * a matching getter and setter with no checks or conversion, and the class can be passed through
 * Java serialization.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class SearchPeopleBean  implements Serializable
{
    private String UserId;
    private String BreviaryImagePath;
    private String UserName;
    private String Sex;
    private String Signature;
    private Boolean IsConcern;//true/false
    private Boolean IsInvitation;//true/false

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

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    /**
     * IsConcern is a boxed Boolean, so it can be null as well as true or false, and unboxing a
     * null into a boolean throws a NullPointerException. Because the accessors are named
     * getConcern and setConcern, bean introspection sees the property as concern.
     */
    public Boolean getConcern() {
        return IsConcern;
    }

    public void setConcern(Boolean concern) {
        IsConcern = concern;
    }

    public Boolean getInvitation() {
        return IsInvitation;
    }

    public void setInvitation(Boolean invitation) {
        IsInvitation = invitation;
    }
}
