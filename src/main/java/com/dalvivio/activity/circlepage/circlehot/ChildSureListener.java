package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 确定：交回所选队员
 */
class ChildSureListener implements View.OnClickListener {

    private final ChoosePLayMembersActivity activity;

    ChildSureListener(ChoosePLayMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSelection();
    }
}
