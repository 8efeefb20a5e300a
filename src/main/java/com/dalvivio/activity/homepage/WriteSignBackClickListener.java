package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 返回：关掉报名表，填的不保存。
 */
public class WriteSignBackClickListener implements View.OnClickListener {

    private HomeWriteSignActivity activity;

    public WriteSignBackClickListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
