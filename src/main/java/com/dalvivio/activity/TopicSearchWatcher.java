package com.dalvivio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框每次改动都重新安排一次按关键字的搜索
 */
public class TopicSearchWatcher implements TextWatcher {

    private final TopicNameListActivity activity;

    public TopicSearchWatcher(TopicNameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.scheduleSearch(s.toString().trim());
    }
}
