package com.dalvivio.activity.city;

import android.view.View;

/**
 * 定位按钮：重新定位，地图回到当前位置
 */
public class LocateClickListener implements View.OnClickListener {

    private final LocationListActivity activity;

    public LocateClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.locateCurrentPosition();
    }
}
