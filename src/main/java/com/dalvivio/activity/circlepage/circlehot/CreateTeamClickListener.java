package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

/**
 * 创建球队：在本圈子新建球队，建好后回到本页（请求码 101）以团队身份约战
 */
class CreateTeamClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    CreateTeamClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        intent.putExtra("FancierCircleId", activity.circleId);
        activity.startActivityForResult(intent, 101);
    }
}
