package com.dalvivio.activity.facechallenge;

import android.view.View;

/**
 * 比分有误：对约战结果提出异议（审核 2）
 */
class ScoreErrorClickListener implements View.OnClickListener {

    private final TeamChallengeDetailActivity activity;

    ScoreErrorClickListener(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAudit(2);
    }
}
