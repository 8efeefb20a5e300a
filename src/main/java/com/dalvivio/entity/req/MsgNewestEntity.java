/*
 * Carries one user's profile counts plus five "new" flags, and UserMsgEntity builds it by parsing
 * its ExtInfo text with Gson. Its fields match UserAddInfoDetailEntity's, with the flags added.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

public class MsgNewestEntity extends BaseRespBean{
    /**
     * Most counts are kept as text exactly as received, so callers must parse them before doing
     * arithmetic; only BeConcernedNum is an int.
     */
    private String ActivityNum;
    /**
     * Because it is a primitive it reads 0 when the key is absent, so a missing value and a real
     * zero look the same.
     */
    private int BeConcernedNum;
    private String CircleNum;
    private String ConcernNum;
    private String FansNum;
    private String FriendRingNum;
    private String ImageUrl;
    /**
     * Unlike the flags below, it has no default, so it is null when the key is absent, and
     * unboxing it in a condition throws NullPointerException.
     */
    private Boolean IsConcern;
    private String Signature;
    private String  UserId;
    private String UserName;
    private String VenueOrderNum;
    /**
     * Starts false. Gson runs the implicit no-arg constructor, so an absent key keeps false, but
     * an explicit JSON null still sets the field to null.
     */
    private Boolean IsNotifyNew=false;
    private Boolean IsCircleNew=false;
    private Boolean IsActivityNew=false;
    private Boolean IsReplyNew=false;
    private Boolean IsZanNew=false;

    public String getActivityNum() {
        return ActivityNum;
    }

    public void setActivityNum(String activityNum) {
        ActivityNum = activityNum;
    }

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
     * Returns the boxed value, which may be null, so callers that unbox it must check for null
     * first.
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

    /**
     * Each of the five flag getters returns the stored Boolean, which stays false unless a parse
     * or a setter replaced it.
     */
    public Boolean getIsNotifyNew() {
        return IsNotifyNew;
    }

    public void setIsNotifyNew(Boolean isNotifyNew) {
        IsNotifyNew = isNotifyNew;
    }

    public Boolean getIsCircleNew() {
        return IsCircleNew;
    }

    public void setIsCircleNew(Boolean isCircleNew) {
        IsCircleNew = isCircleNew;
    }

    public Boolean getIsActivityNew() {
        return IsActivityNew;
    }

    public void setIsActivityNew(Boolean isActivityNew) {
        IsActivityNew = isActivityNew;
    }

    public Boolean getIsReplyNew() {
        return IsReplyNew;
    }

    public void setIsReplyNew(Boolean isReplyNew) {
        IsReplyNew = isReplyNew;
    }

    public Boolean getIsZanNew() {
        return IsZanNew;
    }

    public void setIsZanNew(Boolean isZanNew) {
        IsZanNew = isZanNew;
    }
}
