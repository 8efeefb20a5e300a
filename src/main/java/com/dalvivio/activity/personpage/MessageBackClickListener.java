package com.dalvivio.activity.personpage;

import android.view.View;

/**
 * 消息列表的返回按钮：关闭页面
 */
public class MessageBackClickListener implements View.OnClickListener {

    private final MyMessageActivity activity;

    public MessageBackClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
