package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 选择约战开始时间
 */
class StartTimeClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    StartTimeClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickStartTime();
    }
}
