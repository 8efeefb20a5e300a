package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回
 */
class BackClickListener3 implements View.OnClickListener {

    private final YueTeamActivity activity;

    BackClickListener3(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
