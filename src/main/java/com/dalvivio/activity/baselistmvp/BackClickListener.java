package com.dalvivio.activity.baselistmvp;

import android.view.View;

/**
 * 列表页的返回按钮：关闭页面
 */
public class BackClickListener implements View.OnClickListener {

    private final BaseListBeanActivity activity;

    public BackClickListener(BaseListBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
