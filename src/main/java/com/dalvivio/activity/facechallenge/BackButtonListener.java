package com.dalvivio.activity.facechallenge;

import android.view.View;

/**
 * 返回
 */
class BackButtonListener implements View.OnClickListener {

    private final TeamChallengeActivity activity;

    BackButtonListener(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
