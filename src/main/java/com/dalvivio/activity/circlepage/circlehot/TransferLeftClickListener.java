package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 取消：不转让，关闭
 */
class TransferLeftClickListener implements View.OnClickListener {

    private final MemberTeansferActivity activity;

    TransferLeftClickListener(MemberTeansferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
