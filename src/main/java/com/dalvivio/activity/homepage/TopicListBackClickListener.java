package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 返回：关掉话题列表。
 */
public class TopicListBackClickListener implements View.OnClickListener {

    private HomeTopicListActivity activity;

    public TopicListBackClickListener(HomeTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
