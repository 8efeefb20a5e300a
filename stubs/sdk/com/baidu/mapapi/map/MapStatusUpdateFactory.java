package com.baidu.mapapi.map;

// Stands in for the Baidu Map SDK's MapStatusUpdateFactory: makes the update that moves the map to
// a given status.
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate();
    }
}
