package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 取消：关闭
 */
class DeleteLeftClickListener implements View.OnClickListener {

    private final MemberDeleteActivity activity;

    DeleteLeftClickListener(MemberDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
