package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

import com.dalvivio.util.BottomViewDialog;

/**
 * 系统头像：关闭面板，打开系统头像列表，选中的地址回到 onActivityResult
 */
class TeamNormalPhotoListener implements View.OnClickListener {

    private final CreateTeamActivity activity;
    private final BottomViewDialog dialog;

    TeamNormalPhotoListener(CreateTeamActivity activity, BottomViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, ChooseTeamAvatorActivity.class);
        intent.putExtra("FancierCircleId", activity.circleId);
        activity.startActivityForResult(intent, activity.requestCodeAddress);
    }
}
