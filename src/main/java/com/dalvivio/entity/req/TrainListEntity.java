package com.dalvivio.entity.req;

import java.io.Serializable;

/**
 * 培训列表的一项. Gson fills it in TrainEntity.getExtInfo, so the field names are the JSON keys.
 * Distance and TotalCount are numeric text.
 */
public class TrainListEntity implements Serializable {

    private String ID;
    private String Name;
    private String TrainName;
    private String ImageUrl;
    private String Address;
    private String StartTime;
    private String Distance;
    private String TotalCount;
    /** 课程详情网页 */
    private String Url;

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

    public String getTrainName() {
        return TrainName;
    }

    public void setTrainName(String trainName) {
        TrainName = trainName;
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getUrl() {
        return Url;
    }
}
