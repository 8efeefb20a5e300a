package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回：关闭界面
 */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
