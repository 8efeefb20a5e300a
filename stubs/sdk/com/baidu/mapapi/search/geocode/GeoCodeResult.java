package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

// Stands in for the Baidu Map SDK's GeoCodeResult: the point found for an address.
public class GeoCodeResult extends SearchResult {

    private String address;
    private LatLng location;

    GeoCodeResult() {
    }

    GeoCodeResult(String address, LatLng location) {
        this.error = ERRORNO.NO_ERROR;
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
