package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.ChildChooseTeamInfoBean;
import com.dalvivio.view.dialog.AddMemberDialog;

/**
 * 对话框填好姓名：作为临时队员（userType 3）加入已选队员
 */
class MemberNameReadListener implements AddMemberDialog.ReadMemberName {

    private final YueTeamActivity activity;
    private final AddMemberDialog dialog;

    MemberNameReadListener(YueTeamActivity activity, AddMemberDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(String name) {
        ChildChooseTeamInfoBean member = new ChildChooseTeamInfoBean();
        member.setUserName(name);
        member.setUserType(3);
        activity.chosenMembers.add(member);
        activity.memberAdapter.setData(activity.chosenMembers);
        dialog.dismiss();
    }

    @Override
    public void onHide() {
        // 取消：对话框自己关闭，已选队员不变
    }
}
