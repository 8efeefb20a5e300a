package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 点头像：选择系统头像或自己的照片
 */
class TeamAvatarClickListener implements View.OnClickListener {

    private final CreateTeamActivity activity;

    TeamAvatarClickListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAvatarDialog();
    }
}
