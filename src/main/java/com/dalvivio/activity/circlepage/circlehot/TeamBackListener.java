package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回
 */
class TeamBackListener implements View.OnClickListener {

    private final CreateTeamActivity activity;

    TeamBackListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
