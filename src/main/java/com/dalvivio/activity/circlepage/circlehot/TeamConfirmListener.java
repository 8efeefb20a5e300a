package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.util.DataUtil;

/**
 * 确认：没有球队 id 时创建球队，有时修改该球队
 */
class TeamConfirmListener implements View.OnClickListener {

    private final CreateTeamActivity activity;

    TeamConfirmListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DataUtil.isNull(activity.teamId)) {
            activity.submitCreate();
        } else {
            activity.submitUpdate();
        }
    }
}
