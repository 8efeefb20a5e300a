package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.View;

/**
 * 搜索框拿到焦点：打开按关键字搜索话题的页面，搜索框交出焦点。
 */
public class TopicSearchFocusChangeListener implements View.OnFocusChangeListener {

    private HomeTopicSearchActivity activity;

    public TopicSearchFocusChangeListener(HomeTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.clearFocus();
            activity.startActivity(new Intent(activity, ActivityTopicSearchActivity.class));
        }
    }
}
