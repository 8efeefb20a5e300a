package com.dalvivio.activity.findpage;

import android.view.View;

/**
 * 选择发烧友圈的返回按钮：关闭页面
 */
public class FancierBackClickListener implements View.OnClickListener {

    private final ChooseFancierCircleActivity activity;

    public FancierBackClickListener(ChooseFancierCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
