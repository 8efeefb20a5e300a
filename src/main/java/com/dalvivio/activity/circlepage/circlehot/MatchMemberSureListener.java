package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 确定：交回所选队员
 */
class MatchMemberSureListener implements View.OnClickListener {

    private final ChooseMatchMemberActivity activity;

    MatchMemberSureListener(ChooseMatchMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSelection();
    }
}
