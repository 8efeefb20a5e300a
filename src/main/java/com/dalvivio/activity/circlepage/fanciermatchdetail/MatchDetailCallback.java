package com.dalvivio.activity.circlepage.fanciermatchdetail;

import com.google.gson.Gson;
import com.dalvivio.entity.info.JoinTeamDetailBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 圈子的应答 (团队赛)：记下用户在这个圈子里的队伍，报名时要用
 */
class MatchDetailCallback implements HttpCallBack {

    private final FancierMatchDetailActivity activity;

    MatchDetailCallback(FancierMatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        BaseRespEntity answer = BaseApiClient.readAnswer(response);
        if (answer == null || !answer.getIsSuccess())
            return;
        try {
            activity.teamDetailBean = new Gson().fromJson(answer.getExtInfo(), JoinTeamDetailBean.class);
        } catch (Exception e) {
            activity.teamDetailBean = null;
        }
    }
}
