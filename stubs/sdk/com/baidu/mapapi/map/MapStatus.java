package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

// Stands in for the Baidu Map SDK's MapStatus: where the map is centred and how far it is zoomed.
// The stand-in map draws nothing, so the status keeps neither.
public class MapStatus {

    MapStatus() {
    }

    public static class Builder {

        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
