package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 返回
 */
class YuePlayBackClickListener implements View.OnClickListener {

    private final YuePlayListActivity activity;

    YuePlayBackClickListener(YuePlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
