/*
 * Plain data holder for one user's profile: image paths, id, name, signature, follower and
 * following counts, topic counts and a follow flag. UserInfosEntity fills it by running Gson over
 * its ExtInfo text, so field names must match the JSON keys exactly. It also extends BaseRespBean,
 * so Gson fills any fields declared there if the same keys appear.
 */
package com.dalvivio.entity.req;

import com.dalvivio.entity.resp.BaseRespBean;

public class UserInfosDetailEntity extends BaseRespBean {
    private String BackgroundImagePaths;
    private String BreviaryImagePath;
    private String UserId;
    private String UserName;
    private String Signature;
    /**
     * Primitive counters default to 0 when their keys are absent, so a missing count can't be told
     * apart from a real zero.
     */
    private int FansNum;
    private int FollowNum;
    private int TopicCount;
    private int TopicImageFileCount;
    /**
     * Boxed Boolean: null means the key was absent, and unboxing it without a check throws
     * NullPointerException.
     */
    private Boolean IsFollow;

    public String getBackgroundImagePaths() {
        return BackgroundImagePaths;
    }

    public void setBackgroundImagePaths(String backgroundImagePaths) {
        BackgroundImagePaths = backgroundImagePaths;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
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

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(int followNum) {
        FollowNum = followNum;
    }

    public int getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }

    public int getTopicImageFileCount() {
        return TopicImageFileCount;
    }

    public void setTopicImageFileCount(int topicImageFileCount) {
        TopicImageFileCount = topicImageFileCount;
    }

    public Boolean getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(Boolean isFollow) {
        IsFollow = isFollow;
    }
}
