package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 取消：关掉搜索页。
 */
public class CancelClickListener implements View.OnClickListener {

    private ActivityTopicSearchActivity activity;

    public CancelClickListener(ActivityTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
