package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 返回：关掉此刻动态。
 */
public class PresentBackClickListener implements View.OnClickListener {

    private HomePresentListActivity activity;

    public PresentBackClickListener(HomePresentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
