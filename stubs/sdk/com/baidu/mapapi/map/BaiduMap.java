package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

// Stands in for the Baidu Map SDK's BaiduMap: the map a MapView shows. It draws nothing; it keeps
// the markers added, in order.
public class BaiduMap {

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
