package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.CreateTeamActivity;
import com.dalvivio.util.BottomViewDialog;

/**
 * 队伍面板的“创建队伍”：在这个圈子里建一支队伍 (circlehot.CreateTeamActivity)，回来后重新取圈子里的队伍 (请求码 101)
 */
class FirstViewClickListener implements View.OnClickListener {

    private final FancierMatchDetailActivity activity;

    private final BottomViewDialog dialog;

    FirstViewClickListener(FancierMatchDetailActivity activity, BottomViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        intent.putExtra("FancierCircleId", activity.circleId);
        activity.gotoActivityForResult(intent, 101);
    }
}
