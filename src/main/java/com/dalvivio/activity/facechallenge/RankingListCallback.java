package com.dalvivio.activity.facechallenge;

import com.dalvivio.entity.info.ReleaseFancierBattleBean;
import com.dalvivio.entity.req.ReleaseFancierBattleEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 应战人（及其球队）信息的答复：显示在应战信息一栏
 */
class RankingListCallback implements HttpCallBack {

    private final TeamChallengeActivity activity;

    RankingListCallback(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        ReleaseFancierBattleEntity entity = EntityParser.getEntity(response.getData(), ReleaseFancierBattleEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
            return;
        }
        if (!entity.getIsSuccess()) {
            if (entity.getResponseCode() != null && entity.getResponseCode() == 104) {
                DataUtil.certiLogin(activity);
            } else {
                activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            }
            return;
        }
        ReleaseFancierBattleBean info = entity.getExtInfo();
        if (info != null) {
            activity.showOpponentPlayer(info);
        }
    }
}
