package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 完成：校验并交回填好的队员信息
 */
class CompleteClickListener implements View.OnClickListener {

    private final WritePersonalInfoActivity activity;

    CompleteClickListener(WritePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectAndSave();
    }
}
