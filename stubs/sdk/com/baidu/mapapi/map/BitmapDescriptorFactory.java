package com.baidu.mapapi.map;

// Stands in for the Baidu Map SDK's BitmapDescriptorFactory: makes marker pictures.
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
