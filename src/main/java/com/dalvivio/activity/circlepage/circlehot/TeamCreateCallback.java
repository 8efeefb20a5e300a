package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;

import com.dalvivio.entity.info.TeamCreatedBean;
import com.dalvivio.entity.info.TeamDetailBean;
import com.dalvivio.entity.req.TeamCreateEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 创建球队的答复：成功后把新球队（"TeamDetailBean"）交回上一页并关闭
 */
class TeamCreateCallback implements HttpCallBack {

    private final CreateTeamActivity activity;

    TeamCreateCallback(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.confirmButton.setEnabled(true);
        TeamCreateEntity entity = RespParser.parse(response, TeamCreateEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            return;
        }
        activity.toastShow("球队创建成功", activity);
        Intent data = new Intent();
        TeamCreatedBean created = entity.getExtInfo();
        if (created != null) {
            TeamDetailBean team = new TeamDetailBean();
            team.setFancierTeamId(created.getFancierTeamId());
            team.setFancierTeamName(created.getFancierTeamName());
            team.setFancierTeamImage(created.getFancierTeamImage());
            data.putExtra("TeamDetailBean", team);
        }
        activity.setResult(CreateTeamActivity.RESULT_OK, data);
        activity.finish();
    }
}
