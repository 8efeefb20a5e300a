/*
 * Holds one topic entry as a mutable Serializable bean with a public no-argument constructor and a
 * setter and getter for each of eighteen private fields. There are no checks, defaults or derived
 * values. Callers create it empty and fill it field by field, so any field never set stays null, 0
 * or false. The two image lists are kept by reference: the setters store the caller's ArrayList
 * itself, and the getters hand back that same object typed as List.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding, removing or retyping members changes that value.
 */
public class FancierTopicItemBean implements Serializable{

    private String Address;
    private String BreviaryImagePath;
    private String URL;
    /**
     * The counts are primitive ints, so a count that was never set reads as 0 rather than null.
     */
    private int CommentNum;
    private String Content;
    private String CreateTime;
    private String FancierCircleId;
    private String FancierTopicId;
    /**
     * Under JavaBeans naming, the getIsX and setIsX pairs below keep "Is" inside the property
     * name, so these three flags appear as isAnonymous, isConcern and isPraise.
     */
    private boolean IsAnonymous;
    private boolean IsConcern;
    private boolean IsPraise;
    private String MP;
    private int PraiseNum;
    /**
     * PraiseUsers is a single String kept apart from the PraiseNum count, and nothing here keeps
     * the two in step.
     */
    private String PraiseUsers;
    private String UserId;
    private String UserName;
    /**
     * Declared as ArrayList but returned as List. The setters accept only ArrayList, so a caller
     * holding another List type must copy it into an ArrayList first.
     */
    private ArrayList<String> BreviaryImagePaths;
    private ArrayList<String> ImagePaths;

    public FancierTopicItemBean() {
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFancierCircleId(String fancierCircleId) {
        FancierCircleId = fancierCircleId;
    }

    public void setFancierTopicId(String fancierTopicId) {
        FancierTopicId = fancierTopicId;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public void setIsConcern(boolean isConcern) {
        IsConcern = isConcern;
    }

    public void setIsPraise(boolean isPraise) {
        IsPraise = isPraise;
    }

    public void setMP(String MP) {
        this.MP = MP;
    }

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    public void setPraiseUsers(String praiseUsers) {
        PraiseUsers = praiseUsers;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Stores the argument itself, not a copy, and accepts null, which getBreviaryImagePaths then
     * returns.
     */
    public void setBreviaryImagePaths(ArrayList<String> breviaryImagePaths) {
        BreviaryImagePaths = breviaryImagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        ImagePaths = imagePaths;
    }

    public String getAddress() {
        return Address;
    }

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFancierCircleId() {
        return FancierCircleId;
    }

    public String getFancierTopicId() {
        return FancierTopicId;
    }

    public boolean getIsAnonymous() {
        return IsAnonymous;
    }

    public boolean getIsConcern() {
        return IsConcern;
    }

    public boolean getIsPraise() {
        return IsPraise;
    }

    public String getMP() {
        return MP;
    }

    public int getPraiseNum() {
        return PraiseNum;
    }

    public String getPraiseUsers() {
        return PraiseUsers;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Returns the stored list, so adding to or removing from it changes this bean's contents.
     */
    public List<String> getBreviaryImagePaths() {
        return BreviaryImagePaths;
    }

    public List<String> getImagePaths() {
        return ImagePaths;
    }
}
