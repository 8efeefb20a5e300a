package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 圈子、首页的广告图. Type 0 opens the activity ID, 2 opens Url.
 */
public class CircleImageBean implements Serializable {

    private String ID;
    private String ImgUrl;
    private int Type;
    private String Url;
    // 广告页的标题、分享地址、分享用的说明
    private String Title;
    private String ShareUrl;
    private String Remarks;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getTitle() {
        return Title;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public String getRemarks() {
        return Remarks;
    }
}
