package com.dalvivio.activity.city;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选搜索结果中的城市：与点选列表中的城市相同
 */
public class SearchResultClickListener implements AdapterView.OnItemClickListener {

    private final CityListActivity activity;

    public SearchResultClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityItem item = activity.searchMatches.get(position);
        new CityItemClickListener(activity).choose(item.getName(), item.getCode());
    }
}
