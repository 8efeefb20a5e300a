/*
 * Holds one follower's id, image URL and name as a Serializable bean with a fixed
 * serialVersionUID.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class MyFansBean  implements Serializable{


    private static final long serialVersionUID = 1L;
    /**
     * The explicit null initializers match Java's default for reference fields, so every getter
     * returns null until its setter runs.
     */
    private String FansUserId = null;
    private String ImageUrl = null;
    private String FansUserName = null;

    public String getFansUserId() {
        return FansUserId;
    }

    public void setFansUserId(String fansUserId) {
        FansUserId = fansUserId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getFansUserName() {
        return FansUserName;
    }

    public void setFansUserName(String fansUserName) {
        FansUserName = fansUserName;
    }
}
