package com.dalvivio.activity.city;

import com.dalvivio.util.location.Callback;

/**
 * 定位结果交给界面的 LocationHandler
 */
public class LocateCallback implements Callback {

    private final LocationListActivity activity;

    public LocateCallback(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getLocation(double lat, double lon, String locationDesc, String cityCode) {
        activity.handler.obtainMessage(LocationHandler.LOCATED, new double[]{lat, lon}).sendToTarget();
    }
}
