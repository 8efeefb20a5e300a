package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 我的培训
 */
public class MyTrainInfoBean implements Serializable {

    private String ID;
    private String Name;
    private String ImageUrl;
    private String Description;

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
}
