package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 我的活动. ID is the ActivityId; Type 1 team, 2 personal, 3 topic; Status 1 not started, 2 started, 3 ended.
 */
public class MyCompaignInfoBean implements Serializable {

    private String ID;
    private String Name;
    private String ImageUrl;
    private String Address;
    private String StartTime;
    private String EnrollPeople;
    private int Type;
    private int Status;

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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEnrollPeople() {
        return EnrollPeople;
    }

    public void setEnrollPeople(String enrollPeople) {
        EnrollPeople = enrollPeople;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
