package com.dalvivio.activity.city;

import android.view.View;

/**
 * 取消：不选城市，关闭页面
 */
public class CancelClickListener implements View.OnClickListener {

    private final CityListActivity activity;

    public CancelClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
