package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.View;

/**
 * 点搜索栏：打开话题搜索。
 */
public class TopicListSearchViewClickListener implements View.OnClickListener {

    private HomeTopicListActivity activity;

    public TopicListSearchViewClickListener(HomeTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityTopicSearchActivity.class));
    }
}
