package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 选择约战结束时间
 */
class StopTimeClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    StopTimeClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickEndTime();
    }
}
