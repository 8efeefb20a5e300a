package com.baidu.mapapi.map;

// Stands in for the Baidu Map SDK's BitmapDescriptor: the picture of a marker. The stand-in map
// draws nothing, so it keeps no picture.
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
