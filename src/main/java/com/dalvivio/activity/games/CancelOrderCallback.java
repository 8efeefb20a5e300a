package com.dalvivio.activity.games;

import android.app.Activity;
import android.content.Intent;

import com.dalvivio.entity.resp.BaseRespBean;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 取消订单的回答：成功后带 RESULT_OK 关闭报名页
 */
public class CancelOrderCallback implements HttpCallBack {

    private final GameSignActivity activity;

    public CancelOrderCallback(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        BaseRespBean entity = EntityParser.getEntity(response.getData(), BaseRespBean.class);
        if (entity == null || !entity.getIsSuccess()) {
            activity.toastShow(entity == null ? "取消订单失败" : entity.getErrorMsg(), activity);
            return;
        }
        activity.toastShow("订单已取消", activity);
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
