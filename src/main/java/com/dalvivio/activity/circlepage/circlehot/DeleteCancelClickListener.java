package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 搜索框的取消：清空关键字（随后按空关键字重新搜索）
 */
class DeleteCancelClickListener implements View.OnClickListener {

    private final MemberDeleteActivity activity;

    DeleteCancelClickListener(MemberDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
