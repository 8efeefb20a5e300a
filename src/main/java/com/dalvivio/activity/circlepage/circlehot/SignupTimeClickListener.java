package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 选择报名截止时间
 */
class SignupTimeClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    SignupTimeClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickSignupTime();
    }
}
