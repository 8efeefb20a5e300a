package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

// Stands in for the Baidu Map SDK's ReverseGeoCodeResult: the address of a point and the places
// around it.
public class ReverseGeoCodeResult extends SearchResult {

    private String address;
    private LatLng location;
    private List<PoiInfo> poiList;

    ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(String address, LatLng location, List<PoiInfo> poiList) {
        this.error = ERRORNO.NO_ERROR;
        this.address = address;
        this.location = location;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
