package com.dalvivio.activity.city;

import android.view.View;

/**
 * 返回：不选地点，关闭页面
 */
public class BackClickListener implements View.OnClickListener {

    private final LocationListActivity activity;

    public BackClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
