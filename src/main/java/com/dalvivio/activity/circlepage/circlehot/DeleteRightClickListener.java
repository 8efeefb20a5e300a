package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import java.util.ArrayList;

/**
 * 删除：删除勾选的成员；没有勾选时提示
 */
class DeleteRightClickListener implements View.OnClickListener {

    private final MemberDeleteActivity activity;

    DeleteRightClickListener(MemberDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> ids = activity.getSelectedUserIds();
        if (ids.size() == 0) {
            activity.toastShow("请选择要删除的成员", activity);
        } else {
            activity.deleteMembers(ids);
        }
    }
}
