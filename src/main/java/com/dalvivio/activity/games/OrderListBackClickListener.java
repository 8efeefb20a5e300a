package com.dalvivio.activity.games;

import android.view.View;

/**
 * 我的赛事的返回按钮：关闭页面
 */
public class OrderListBackClickListener implements View.OnClickListener {

    private final MyGameOrderListActivity activity;

    public OrderListBackClickListener(MyGameOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
