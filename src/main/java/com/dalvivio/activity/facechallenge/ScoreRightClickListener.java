package com.dalvivio.activity.facechallenge;

import android.view.View;

/**
 * 比分无误：确认约战结果（审核 1）
 */
class ScoreRightClickListener implements View.OnClickListener {

    private final TeamChallengeDetailActivity activity;

    ScoreRightClickListener(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAudit(1);
    }
}
