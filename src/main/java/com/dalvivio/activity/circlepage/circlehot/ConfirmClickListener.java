package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 确认：发起约战
 */
class ConfirmClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    ConfirmClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitBattle();
    }
}
