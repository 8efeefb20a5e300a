/*
 * Holds one user's profile and counts, parsed by UserAddInfosEntity from its ExtInfo text.
 * MsgNewestEntity repeats these fields and adds five flags.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

public class UserAddInfoDetailEntity  extends   BaseRespBean{
    /**
     * Every count except BeConcernedNum is held as text exactly as received, so callers must parse
     * it before arithmetic and expect null when a key is missing.
     */
    private String ActivityNum;
    /**
     * This is the only int count, so it reads 0 both when the key is absent and when the value is
     * truly zero.
     */
    private int BeConcernedNum;
    private String CircleNum;
    private String ConcernNum;
    private String FansNum;
    private String FriendRingNum;
    private String ImageUrl;
    /**
     * It has no default value, so it is null when the response leaves it out.
     */
    private Boolean IsConcern;
    private String Signature;
    private String  UserId;
    private String UserName;
    private String VenueOrderNum;

    public String getActivityNum() {
        return ActivityNum;
    }

    public void setActivityNum(String activityNum) {
        ActivityNum = activityNum;
    }

    /**
     * Returns the primitive directly, so it never yields null.
     */
    public int getBeConcernedNum() {
        return BeConcernedNum;
    }

    public void setBeConcernedNum(int beConcernedNum) {
        BeConcernedNum = beConcernedNum;
    }

    public String getCircleNum() {
        return CircleNum;
    }

    public void setCircleNum(String circleNum) {
        CircleNum = circleNum;
    }

    /**
     * Returns the boxed value, so unboxing it, as in if (getIsConcern()), throws
     * NullPointerException when it is null.
     */
    public Boolean getIsConcern() {
        return IsConcern;
    }

    public void setIsConcern(Boolean isConcern) {
        IsConcern = isConcern;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getFriendRingNum() {
        return FriendRingNum;
    }

    public void setFriendRingNum(String friendRingNum) {
        FriendRingNum = friendRingNum;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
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

    public String getVenueOrderNum() {
        return VenueOrderNum;
    }

    public void setVenueOrderNum(String venueOrderNum) {
        VenueOrderNum = venueOrderNum;
    }

    public String getConcernNum() {
        return ConcernNum;
    }

    public void setConcernNum(String concernNum) {
        ConcernNum = concernNum;
    }

    public String getFansNum() {
        return FansNum;
    }

    public void setFansNum(String fansNum) {
        FansNum = fansNum;
    }
}
