package com.dalvivio.activity.findpage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框清空时收起搜索结果，回到搜索记录
 */
public class SearchTextWatcher implements TextWatcher {

    private final ActivitySearchPeople activity;

    public SearchTextWatcher(ActivitySearchPeople activity) {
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
        if ("".equals(s.toString().trim())) {
            activity.searchResults.clear();
            activity.searchPeopleAdapter.notifyDataSetChanged();
            activity.searchPeopleList.setVisibility(View.GONE);
            activity.showHistoryView();
        }
    }
}
