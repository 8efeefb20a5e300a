package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

// Stands in for the Baidu Map SDK's MarkerOptions: a marker's position (and picture, not kept).
public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
