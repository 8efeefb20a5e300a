package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.view.dialog.AddMemberDialog;

/**
 * 对话框填好姓名：作为临时队员（userType 3）加入已选队员
 */
class AddMemberDialogCallback implements AddMemberDialog.ReadMemberName {

    private final ChoosePLayMembersActivity activity;
    private final AddMemberDialog dialog;

    AddMemberDialogCallback(ChoosePLayMembersActivity activity, AddMemberDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(String name) {
        TeamMemberBean member = new TeamMemberBean();
        member.setTeamMemberName(name);
        member.setUserType(3);
        member.setIsChoose(true);
        activity.adapter.addSpecialMember(member);
        dialog.dismiss();
    }

    @Override
    public void onHide() {
        // 取消：对话框自己关闭，已选队员不变
    }
}
