package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.req.TeamMemberEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 球队成员的答复：填入成员列表并刷新横排的 adapter
 */
class QuitLoadMembersCallback implements HttpCallBack {

    private final MemberQuitActivity activity;

    QuitLoadMembersCallback(MemberQuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        TeamMemberEntity entity = RespParser.parse(response, TeamMemberEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            return;
        }
        ArrayList<TeamMemberBean> items = entity.getExtInfo() == null ? null : entity.getExtInfo().getItems();
        activity.members.clear();
        if (items != null) {
            activity.members.addAll(items);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
