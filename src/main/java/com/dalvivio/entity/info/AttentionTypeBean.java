package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 注册后推荐关注的优质用户. IsChecked is kept by the client only.
 */
public class AttentionTypeBean implements Serializable {

    private String HighQualityImageId;
    private String ImageUrl;
    private String UserId;
    private boolean IsChecked;

    public String getHighQualityImageId() {
        return HighQualityImageId;
    }

    public void setHighQualityImageId(String highQualityImageId) {
        HighQualityImageId = highQualityImageId;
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

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        IsChecked = isChecked;
    }
}
