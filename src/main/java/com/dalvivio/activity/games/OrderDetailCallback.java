package com.dalvivio.activity.games;

import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.entity.req.GetMatchApplyDetailEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 订单详情的回答：记下订单，填入赛事、球队和队员
 */
public class OrderDetailCallback implements HttpCallBack {

    private final GamePreviewActivity activity;

    public OrderDetailCallback(GamePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        GetMatchApplyDetailEntity entity = EntityParser.getEntity(response.getData(), GetMatchApplyDetailEntity.class);
        if (entity == null || !entity.getIsSuccess()) {
            activity.toastShow(entity == null ? "订单详情获取失败" : entity.getErrorMsg(), activity);
            return;
        }
        MatchOrderDetailBean detail = entity.getExtInfo();
        if (detail == null) {
            return;
        }
        activity.matchOrder = detail;
        activity.fillTeamInfo();
    }
}
