package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 关闭：不保存
 */
class CloseClickListener implements View.OnClickListener {

    private final WritePersonalInfoActivity activity;

    CloseClickListener(WritePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
