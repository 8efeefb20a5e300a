package com.dalvivio.activity.games;

import android.content.Intent;

import com.dalvivio.activity.circlepage.fanciermatchdetail.FancierMatchPayActivity;
import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.entity.req.GetMatchApplyDetailEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 订单状态的回答：带订单详情去支付页
 */
public class CheckOrderCallback implements HttpCallBack {

    private final GameSignActivity activity;

    public CheckOrderCallback(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        GetMatchApplyDetailEntity entity = EntityParser.getEntity(response.getData(), GetMatchApplyDetailEntity.class);
        if (entity == null || !entity.getIsSuccess()) {
            activity.toastShow(entity == null ? "订单状态获取失败" : entity.getErrorMsg(), activity);
            return;
        }
        MatchOrderDetailBean detail = entity.getExtInfo();
        if (detail == null) {
            return;
        }
        Intent intent = new Intent(activity, FancierMatchPayActivity.class);
        intent.putExtra("MatchOrderDetailBean", detail);
        activity.startActivity(intent);
    }
}
