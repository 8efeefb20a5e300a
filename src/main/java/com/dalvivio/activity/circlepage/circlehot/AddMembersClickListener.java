package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 添加参赛队员：从球队成员中选择
 */
class AddMembersClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    AddMembersClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMemberChooser();
    }
}
