package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 场馆详情. ServiceInfo holds the services the venue offers.
 */
public class VenueBean implements Serializable {

    private String VenueID;
    private String VenueName;
    private String ImageUrl;
    private String Address;
    private String Distance;
    private String OpenTime;
    private String Phone;
    private String Price;
    private String PresentInfo;
    private ArrayList<String> ServiceInfo;

    public String getVenueID() {
        return VenueID;
    }

    public void setVenueID(String venueID) {
        VenueID = venueID;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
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

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPresentInfo() {
        return PresentInfo;
    }

    public void setPresentInfo(String presentInfo) {
        PresentInfo = presentInfo;
    }

    public ArrayList<String> getServiceInfo() {
        return ServiceInfo;
    }

    public void setServiceInfo(ArrayList<String> serviceInfo) {
        ServiceInfo = serviceInfo;
    }
}
