package com.dalvivio.activity.city;

import android.os.Handler;
import android.os.Message;

/**
 * 定位到的位置成为搜索中心：地图移过去，从第一页重新搜附近的地点
 */
public class LocationHandler extends Handler {

    static final int LOCATED = 1;

    private final LocationListActivity activity;

    public LocationHandler(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LOCATED || activity.isFinishing()) {
            return;
        }
        double[] latLng = (double[]) msg.obj;
        activity.myLatitude = latLng[0];
        activity.myLongitude = latLng[1];
        activity.targetLatitude = latLng[0];
        activity.targetLongitude = latLng[1];
        activity.refreshIfMoved();
    }
}
