package com.dalvivio.activity.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvivio.util.UiHandlers;

/**
 * 搜索框的字变了：有字时 1.5 秒后按它搜索，清空时取消还没发的搜索并回到标签。
 */
public class SearchTextWatcher implements TextWatcher {

    private ActivityTopicSearchActivity activity;

    public SearchTextWatcher(ActivityTopicSearchActivity activity) {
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
        activity.keyword = s.toString().trim();
        if (activity.keyword.length() > 0) {
            activity.scheduleSearch(activity.keyword);
        } else {
            if (activity.pendingSearch != null) {
                UiHandlers.removeCallback(activity.pendingSearch);
            }
            activity.switchResultView(true);
        }
    }
}
