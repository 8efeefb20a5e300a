package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.app.Activity;
import android.view.View;

import com.dalvivio.util.BottomViewDialog;

/**
 * 队伍面板的“取消”：关掉面板
 */
class CancelDialogClickListener implements View.OnClickListener {

    private final BottomViewDialog dialog;

    CancelDialogClickListener(Activity activity, BottomViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
