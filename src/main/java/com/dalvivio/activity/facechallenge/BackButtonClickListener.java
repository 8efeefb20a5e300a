package com.dalvivio.activity.facechallenge;

import android.view.View;

/**
 * 返回
 */
class BackButtonClickListener implements View.OnClickListener {

    private final TeamChallengeDetailActivity activity;

    BackButtonClickListener(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack(v);
    }
}
