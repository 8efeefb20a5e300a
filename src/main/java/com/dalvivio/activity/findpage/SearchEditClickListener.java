package com.dalvivio.activity.findpage;

import android.view.View;

/**
 * 点搜索框：收起附近的人，显示搜索记录
 */
public class SearchEditClickListener implements View.OnClickListener {

    private final ActivitySearchPeople activity;

    public SearchEditClickListener(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHistoryView();
    }
}
