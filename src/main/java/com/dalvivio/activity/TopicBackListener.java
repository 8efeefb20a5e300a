package com.dalvivio.activity;

import android.view.View;

/**
 * 话题名称列表的返回按钮：关闭页面
 */
public class TopicBackListener implements View.OnClickListener {

    private final TopicNameListActivity activity;

    public TopicBackListener(TopicNameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
