package com.dalvivio.activity.msgpage;

import android.view.View;

/**
 * 发烧友消息的返回按钮：与返回键相同
 */
public class CrazyerListBackListener implements View.OnClickListener {

    private final MsgCrazyerListActivity activity;

    public CrazyerListBackListener(MsgCrazyerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
