package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

// Stands in for the Baidu Map SDK's BaiduMap: the map a MapView shows. It draws nothing; it keeps
// the map status last set and the markers added, in order.
public class BaiduMap {

    private MapStatus mapStatus;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
