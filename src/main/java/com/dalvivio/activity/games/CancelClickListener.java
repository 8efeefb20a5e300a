package com.dalvivio.activity.games;

import android.view.View;

/**
 * 取消：预览页不报名、关闭；报名页下单后取消订单
 */
public class CancelClickListener implements View.OnClickListener {

    private final GamePreviewActivity previewActivity;
    private final GameSignActivity signActivity;

    public CancelClickListener(GamePreviewActivity activity) {
        this.previewActivity = activity;
        this.signActivity = null;
    }

    public CancelClickListener(GameSignActivity activity) {
        this.previewActivity = null;
        this.signActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (previewActivity != null) {
            previewActivity.finish();
        } else {
            signActivity.cancelOrder();
        }
    }
}
