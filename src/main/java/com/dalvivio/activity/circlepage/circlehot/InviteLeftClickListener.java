package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 取消：关闭
 */
class InviteLeftClickListener implements View.OnClickListener {

    private final MemberInviteActivity activity;

    InviteLeftClickListener(MemberInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
