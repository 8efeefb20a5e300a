package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回
 */
class YueTeamBackClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    YueTeamBackClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
