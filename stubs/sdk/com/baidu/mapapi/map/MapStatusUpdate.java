package com.baidu.mapapi.map;

// Stands in for the Baidu Map SDK's MapStatusUpdate: a change of map status for BaiduMap.
public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
