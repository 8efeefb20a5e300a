package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

// Stands in for the Baidu Map SDK's PoiNearbySearchOption: a keyword search within a radius (in
// metres) of a point, one page at a time.
public class PoiNearbySearchOption {

    LatLng location;
    String keyword;
    int radius;
    int pageCapacity;
    int pageNum;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
