package com.dalvivio.activity.personpage;

import android.view.View;

/**
 * 我的约战的返回按钮：关闭页面
 */
public class GathersBackClickListener implements View.OnClickListener {

    private final MyDataWarListActivity activity;

    public GathersBackClickListener(MyDataWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
