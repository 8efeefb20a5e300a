package com.dalvivio.activity.city;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;

/**
 * 地图放大一级
 */
public class ZoomInClickListener implements View.OnClickListener {

    private final LocationListActivity activity;

    public ZoomInClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.aMap.animateCamera(CameraUpdateFactory.zoomIn());
    }
}
