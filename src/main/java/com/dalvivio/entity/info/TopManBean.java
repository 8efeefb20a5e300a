/*
 * Bundles one user's id, name, thumbnail path, topic count and a list of image paths into a
 * Serializable object whose accessors store and return values unchanged.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

public class TopManBean implements Serializable
{
    /**
     * Kept as a String, so counts are not summed or compared as numbers here.
     */
    private String TopicCount;
    private String UserId;
    private String UserName;
    private String BreviaryImagePath;
    /**
     * Null until set; the setter keeps the caller's list and the getter returns that same list.
     */
    private ArrayList<String> ImagePaths;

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

    public String getBreviaryImagePath() {
        return BreviaryImagePath;
    }

    public void setBreviaryImagePath(String breviaryImagePath) {
        BreviaryImagePath = breviaryImagePath;
    }

    public ArrayList<String> getImagePaths() {
        return ImagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        ImagePaths = imagePaths;
    }

    public String getTopicCount() {
        return TopicCount;
    }

    public void setTopicCount(String topicCount) {
        TopicCount = topicCount;
    }
}
