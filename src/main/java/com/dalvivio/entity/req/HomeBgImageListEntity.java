/*
 * Element type of HomeBgImageEntity's list, a plain holder of seven values that Gson fills from
 * JSON keys spelled exactly like these capitalised fields. ID and PicID are ints, so an absent key
 * leaves them at zero, while absent string fields stay null. CreateTime is kept as text and not
 * parsed into a date.
 */
package com.dalvivio.entity.req;

public class HomeBgImageListEntity {

    private String CreateTime;
    private int ID;
    private String Icon;
    private int PicID;
    private String PicName;
    private String Picture;
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getPicID() {
        return PicID;
    }

    public void setPicID(int picID) {
        PicID = picID;
    }

    public String getPicName() {
        return PicName;
    }

    public void setPicName(String picName) {
        PicName = picName;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }
}
