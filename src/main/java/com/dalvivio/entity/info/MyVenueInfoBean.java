package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 我的场馆. Grade is numeric text or null.
 */
public class MyVenueInfoBean implements Serializable {

    private String ID;
    private String Name;
    private String ImageUrl;
    private String Description;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }
}
