package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 我的圈子. Grade is numeric text or null.
 */
public class MyQuanziInfoBean implements Serializable {

    private String ID;
    private String Name;
    private String ImageUrl;
    private String CirclePeopleCount;
    private String Grade;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCirclePeopleCount() {
        return CirclePeopleCount;
    }

    public void setCirclePeopleCount(String circlePeopleCount) {
        CirclePeopleCount = circlePeopleCount;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }
}
