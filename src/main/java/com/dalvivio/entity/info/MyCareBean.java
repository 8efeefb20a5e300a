/*
 * Holds one followed user's id, image URL and name as a Serializable bean.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class MyCareBean implements Serializable{


    /**
     * A fixed serialVersionUID keeps stored streams readable after compatible changes; without it
     * the JVM derives one from the class shape, so adding a field would break reading older data.
     */
    private static final long serialVersionUID = 1L;
    private String  ConcernUserId;
    private String  ImageUrl;
    private String  ConcernUserName;

    public String getConcernUserId() {
        return ConcernUserId;
    }

    public void setConcernUserId(String concernUserId) {
        ConcernUserId = concernUserId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getConcernUserName() {
        return ConcernUserName;
    }

    public void setConcernUserName(String concernUserName) {
        ConcernUserName = concernUserName;
    }
}
