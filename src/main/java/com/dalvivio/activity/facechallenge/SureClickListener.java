package com.dalvivio.activity.facechallenge;

import android.view.View;

/**
 * 确认：提交应战
 */
class SureClickListener implements View.OnClickListener {

    private final TeamChallengeActivity activity;

    SureClickListener(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toSure();
    }
}
