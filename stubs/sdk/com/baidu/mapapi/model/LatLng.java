package com.baidu.mapapi.model;

// Stands in for the Baidu Map SDK's LatLng: a point given by latitude and longitude.
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
