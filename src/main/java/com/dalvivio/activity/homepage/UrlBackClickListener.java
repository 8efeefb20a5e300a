package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 标题栏的返回：离开活动详情。
 */
public class UrlBackClickListener implements View.OnClickListener {

    private HomeActivityUrlActivity activity;

    public UrlBackClickListener(HomeActivityUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
