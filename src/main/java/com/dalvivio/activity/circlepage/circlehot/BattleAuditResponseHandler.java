package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 审核约战结果的答复：成功后收起确认、异议两个按钮并提示（1 确认，2 异议）
 */
class BattleAuditResponseHandler implements HttpCallBack {

    private final YueTeamDetailActivity activity;
    private final int battleAudit;

    BattleAuditResponseHandler(YueTeamDetailActivity activity, int battleAudit) {
        this.activity = activity;
        this.battleAudit = battleAudit;
    }

    @Override
    public void execute(ResultResponse response) {
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
        } else if (entity.getIsSuccess()) {
            activity.resultButtonLayout.setVisibility(View.GONE);
            activity.toastShow(battleAudit == 1 ? "已确认约战结果" : "已对约战结果提出异议", activity);
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
