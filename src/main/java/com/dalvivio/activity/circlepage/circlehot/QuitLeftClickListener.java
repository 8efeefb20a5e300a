package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回
 */
class QuitLeftClickListener implements View.OnClickListener {

    private final MemberQuitActivity activity;

    QuitLeftClickListener(MemberQuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
