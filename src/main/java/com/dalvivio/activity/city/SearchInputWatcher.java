package com.dalvivio.activity.city;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框：有输入时按城市名、全拼或首字母筛出城市，显示结果（没有时提示）；清空时回到城市列表
 */
public class SearchInputWatcher implements TextWatcher {

    private final CityListActivity activity;

    public SearchInputWatcher(CityListActivity activity) {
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
        String text = s.toString().trim();
        if (text.length() == 0) {
            activity.cityListView.setVisibility(View.VISIBLE);
            activity.searchResultView.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.GONE);
            return;
        }
        activity.searchMatches.clear();
        activity.filterCities(text.toLowerCase());
        activity.cityListView.setVisibility(View.GONE);
        if (activity.searchMatches.size() > 0) {
            activity.searchResultView.setVisibility(View.VISIBLE);
            activity.noResultView.setVisibility(View.GONE);
        } else {
            activity.searchResultView.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.VISIBLE);
        }
    }
}
