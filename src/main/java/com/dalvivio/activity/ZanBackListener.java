package com.dalvivio.activity;

import android.view.View;

/**
 * 赞列表的返回按钮：关闭页面
 */
public class ZanBackListener implements View.OnClickListener {

    private final CommonZanListActivity activity;

    public ZanBackListener(CommonZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
