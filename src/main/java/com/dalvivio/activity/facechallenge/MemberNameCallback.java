package com.dalvivio.activity.facechallenge;

import com.dalvivio.entity.info.ChildChooseTeamInfoBean;
import com.dalvivio.view.dialog.AddMemberDialog;

/**
 * 对话框填好姓名：作为临时队员（userType 3）加入已选队员
 */
class MemberNameCallback implements AddMemberDialog.ReadMemberName {

    private final TeamChallengeActivity activity;

    MemberNameCallback(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(String name) {
        ChildChooseTeamInfoBean member = new ChildChooseTeamInfoBean();
        member.setUserName(name);
        member.setUserType(3);
        activity.chosenMembers.add(member);
        activity.memberAdapter.setData(activity.chosenMembers);
    }

    @Override
    public void onHide() {
        // 取消：对话框自己关闭，已选队员不变
    }
}
