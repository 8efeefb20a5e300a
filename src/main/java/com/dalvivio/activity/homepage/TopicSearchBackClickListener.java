package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 返回：关掉话题搜索。
 */
public class TopicSearchBackClickListener implements View.OnClickListener {

    private HomeTopicSearchActivity activity;

    public TopicSearchBackClickListener(HomeTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
