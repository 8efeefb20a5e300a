package com.dalvivio.activity.facechallenge;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.CreateTeamActivity;

/**
 * 创建球队：在本圈子新建球队，建好后回到本页（请求码 101）以这支球队应战
 */
class CreateClickListener implements View.OnClickListener {

    private final TeamChallengeActivity activity;

    CreateClickListener(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        if (activity.guessCircleBean != null) {
            intent.putExtra("FancierCircleId", activity.guessCircleBean.getFancierCircleId());
        }
        activity.gotoActivityForResult(intent, 101);
    }
}
