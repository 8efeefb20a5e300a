package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import java.util.ArrayList;

/**
 * 完成：邀请勾选的好友；没有勾选时提示
 */
class InviteRightClickListener implements View.OnClickListener {

    private final MemberInviteActivity activity;

    InviteRightClickListener(MemberInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> ids = activity.getSelectedUserIds();
        if (ids.size() == 0) {
            activity.toastShow("请选择要邀请的好友", activity);
        } else {
            activity.inviteMembers(ids);
        }
    }
}
