package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回：不带结果关闭
 */
class ChildBackListener implements View.OnClickListener {

    private final ChoosePLayMembersActivity activity;

    ChildBackListener(ChoosePLayMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
