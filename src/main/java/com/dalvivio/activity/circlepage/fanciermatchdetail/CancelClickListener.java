package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Intent;
import android.view.View;

import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

/**
 * 待付款时的“取消报名”：问一句，确定后取消这张订单；取消了就让详情重新加载 (发详情页收的广播)
 */
class CancelClickListener implements View.OnClickListener {

    private final FancierMatchDetailActivity activity;

    CancelClickListener(FancierMatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newDialog(activity, "确定取消报名吗？", "提示");
        activity.newdialog.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.newdialog.dismiss();
                cancelOrder();
            }
        });
        activity.newdialog.setCancelClick();
    }

    private void cancelOrder() {
        if (DataCenter.getInstance().getUser() == null || activity.detailBean == null) {
            return;
        }
        activity.newProgress(activity);
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        params.put("OrderId", DataUtil.cs(activity.detailBean.getOrderId()));
        params.put("MatchId", DataUtil.cs(activity.matchId));
        NFacade.get().cancelMatchOrder(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                if (activity.newprogress != null)
                    activity.newprogress.dismiss();
                BaseRespEntity answer = BaseApiClient.readAnswer(response);
                if (answer == null)
                    return;
                if (!answer.getIsSuccess()) {
                    activity.toastShow(DataUtil.cs(answer.getErrorMsg()), activity);
                    return;
                }
                Intent intent = new Intent("com.dalvivio.activity.coo.match");
                intent.putExtra("name", "SignupNoPay");
                activity.sendBroadcast(intent);
            }
        });
    }
}
