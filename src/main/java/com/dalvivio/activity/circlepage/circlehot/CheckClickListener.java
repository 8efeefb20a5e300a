package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.R;

/**
 * 是否允许试训：切换勾选
 */
class CheckClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    CheckClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isTrial = !activity.isTrial;
        activity.checkIcon.setImageResource(activity.isTrial ? R.drawable.btn_quan_choose : R.drawable.btn_quan_choose_no);
    }
}
