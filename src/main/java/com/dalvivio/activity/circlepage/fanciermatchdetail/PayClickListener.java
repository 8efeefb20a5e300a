package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.view.View;

import com.dalvivio.entity.info.FancierMatchDetailBean;

/**
 * 待付款时的“付款”：先取这场赛事的订单，再去付款
 */
class PayClickListener implements View.OnClickListener {

    private final FancierMatchDetailActivity activity;

    private final FancierMatchDetailBean matchDetailBean;

    PayClickListener(FancierMatchDetailActivity activity, FancierMatchDetailBean matchDetailBean) {
        this.activity = activity;
        this.matchDetailBean = matchDetailBean;
    }

    @Override
    public void onClick(View v) {
        activity.detailBean = matchDetailBean;
        activity.requestOrderState();
    }
}
