package com.baidu.mapapi.map;

// Stands in for the Baidu Map SDK's BitmapDescriptor: the picture of a marker, here the drawable
// resource it was made from.
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
