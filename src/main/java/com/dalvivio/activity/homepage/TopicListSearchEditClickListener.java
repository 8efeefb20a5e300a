package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.View;

/**
 * 点搜索框（这里不能输入）：打开话题搜索。
 */
public class TopicListSearchEditClickListener implements View.OnClickListener {

    private HomeTopicListActivity activity;

    public TopicListSearchEditClickListener(HomeTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityTopicSearchActivity.class));
    }
}
