package com.dalvivio.activity.city;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;

/**
 * 地图缩小一级
 */
public class ZoomOutClickListener implements View.OnClickListener {

    private final LocationListActivity activity;

    public ZoomOutClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.aMap.animateCamera(CameraUpdateFactory.zoomOut());
    }
}
