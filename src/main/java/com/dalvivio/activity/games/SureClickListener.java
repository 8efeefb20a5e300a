package com.dalvivio.activity.games;

import android.view.View;

import com.dalvivio.util.DataUtil;

/**
 * 确定：预览页提交报名；报名页未下单时提交报名，已下单时（去付款）查订单状态后去支付
 */
public class SureClickListener implements View.OnClickListener {

    private final GamePreviewActivity previewActivity;
    private final GameSignActivity signActivity;

    public SureClickListener(GamePreviewActivity activity) {
        this.previewActivity = activity;
        this.signActivity = null;
    }

    public SureClickListener(GameSignActivity activity) {
        this.previewActivity = null;
        this.signActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (previewActivity != null) {
            previewActivity.submitSignUp();
        } else if (DataUtil.isNull(signActivity.orderId)) {
            signActivity.submitSignup();
        } else {
            signActivity.checkOrderState();
        }
    }
}
