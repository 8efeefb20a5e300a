package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回
 */
class AvatorBackListener implements View.OnClickListener {

    private final ChooseTeamAvatorActivity activity;

    AvatorBackListener(ChooseTeamAvatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
