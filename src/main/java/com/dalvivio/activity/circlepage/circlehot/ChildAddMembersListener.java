package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 添加临时队员：弹出填写姓名的对话框
 */
class ChildAddMembersListener implements View.OnClickListener {

    private final ChoosePLayMembersActivity activity;

    ChildAddMembersListener(ChoosePLayMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddMemberDialog();
    }
}
