package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 确认转让：关闭对话框，把球队转让给选中的成员
 */
class QuitTransferConfirmListener implements View.OnClickListener {

    private final MemberQuitActivity activity;
    private final String userId;

    QuitTransferConfirmListener(MemberQuitActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        activity.newdialog.dismiss();
        activity.transferTo(userId);
    }
}
