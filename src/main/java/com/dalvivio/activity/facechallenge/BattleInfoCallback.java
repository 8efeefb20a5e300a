package com.dalvivio.activity.facechallenge;

import com.dalvivio.entity.req.FancierBattleInfoEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 约战详情的答复：交给页面显示
 */
class BattleInfoCallback implements HttpCallBack {

    private final TeamChallengeDetailActivity activity;

    BattleInfoCallback(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        FancierBattleInfoEntity entity = EntityParser.getEntity(response.getData(), FancierBattleInfoEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
        } else if (entity.getIsSuccess()) {
            activity.showBattleInfo(entity.getExtInfo());
        } else if (entity.getResponseCode() != null && entity.getResponseCode() == 104) {
            DataUtil.certiLogin(activity);
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
