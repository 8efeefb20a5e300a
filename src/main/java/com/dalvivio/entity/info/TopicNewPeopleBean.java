/*
 * Carries one person entry for a topic in a Serializable object: id, name, image link, signature,
 * the IsConcern flag and a total count, each behind an accessor that only stores or returns it.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TopicNewPeopleBean implements Serializable
{
    private String UserId;
    private String UserName;
    private String ImageUrl;
    /**
     * A primitive boolean here, so it defaults to false and cannot be null; the accessors
     * isConcern and setConcern expose it as the property concern.
     */
    private boolean IsConcern;
    private int TotalCount;
    private String Signature;

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public boolean isConcern() {
        return IsConcern;
    }

    public void setConcern(boolean concern) {
        IsConcern = concern;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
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

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
