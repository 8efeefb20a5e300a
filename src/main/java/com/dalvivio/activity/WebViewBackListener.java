package com.dalvivio.activity;

import android.view.View;

/**
 * 外部链接页的返回按钮：与返回键相同，关闭页面
 */
public class WebViewBackListener implements View.OnClickListener {

    private final WebViewActivity activity;

    public WebViewBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
