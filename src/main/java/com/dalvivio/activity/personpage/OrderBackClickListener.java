package com.dalvivio.activity.personpage;

import android.view.View;

/**
 * 报名详情的返回按钮：关闭页面
 */
public class OrderBackClickListener implements View.OnClickListener {

    private final MyOrderActivity activity;

    public OrderBackClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
