package com.dalvivio.activity.facechallenge;

import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.GotoMapUtil;

/**
 * 约战地点：在地图上显示
 */
class TeamSiteClickListener implements View.OnClickListener {

    private final TeamChallengeDetailActivity activity;

    TeamSiteClickListener(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GotoMapUtil.gotoMap(activity, activity.teamSite.getText().toString(), activity.lat, activity.lng);
    }
}
