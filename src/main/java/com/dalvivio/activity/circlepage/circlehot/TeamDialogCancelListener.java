package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.util.BottomViewDialog;

/**
 * 取消：关闭选头像的面板
 */
class TeamDialogCancelListener implements View.OnClickListener {

    private final CreateTeamActivity activity;
    private final BottomViewDialog dialog;

    TeamDialogCancelListener(CreateTeamActivity activity, BottomViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
