package com.dalvivio.activity.games;

import android.content.Intent;

import com.dalvivio.activity.circlepage.fanciermatchdetail.FancierMatchPayActivity;
import com.dalvivio.entity.req.OrderBean;
import com.dalvivio.entity.req.SubmitMatchEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 提交报名的回答。预览页：成功后带订单详情去支付页并关闭。
 * 报名页：成功后记下订单号，锁定编辑，底栏换成取消订单/去付款，再查订单状态（去支付）。
 */
public class SignupCallback implements HttpCallBack {

    private final GamePreviewActivity previewActivity;
    private final GameSignActivity signActivity;

    public SignupCallback(GamePreviewActivity activity) {
        this.previewActivity = activity;
        this.signActivity = null;
    }

    public SignupCallback(GameSignActivity activity) {
        this.previewActivity = null;
        this.signActivity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        SubmitMatchEntity entity = EntityParser.getEntity(response.getData(), SubmitMatchEntity.class);
        if (previewActivity != null) {
            if (previewActivity.newprogress != null) {
                previewActivity.newprogress.dismiss();
            }
            if (entity == null || !entity.getIsSuccess()) {
                previewActivity.toastShow(entity == null ? "报名失败" : entity.getErrorMsg(), previewActivity);
                return;
            }
            Intent intent = new Intent(previewActivity, FancierMatchPayActivity.class);
            intent.putExtra("MatchOrderDetailBean", previewActivity.matchOrder);
            intent.putExtra("GotoDetail", previewActivity.gotoDetail);
            previewActivity.startActivity(intent);
            previewActivity.finish();
            return;
        }
        if (entity == null || !entity.getIsSuccess()) {
            if (signActivity.newprogress != null) {
                signActivity.newprogress.dismiss();
            }
            signActivity.toastShow(entity == null ? "报名失败" : entity.getErrorMsg(), signActivity);
            return;
        }
        OrderBean order = entity.getExtInfo();
        if (order != null) {
            signActivity.orderId = order.getOrderId();
        }
        signActivity.resultOnBack = true;
        signActivity.disableEditing();
        signActivity.showPayAnimation();
        signActivity.checkOrderState();
    }
}
