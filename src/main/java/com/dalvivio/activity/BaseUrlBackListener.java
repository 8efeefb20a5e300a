package com.dalvivio.activity;

import android.view.View;

/**
 * 网页详情的返回按钮：与返回键相同，关闭页面
 */
public class BaseUrlBackListener implements View.OnClickListener {

    private final BaseUrlActivity activity;

    public BaseUrlBackListener(BaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
