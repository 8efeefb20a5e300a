package com.dalvivio.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点选城市：记入历史访问，把城市名和代码交回打开本页的界面并关闭（列表前三行是分类标签，不在这里处理）
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final CityListActivity activity;

    public CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 3 || position >= activity.categoryList.size()) {
            return;
        }
        CityItem item = activity.categoryList.get(position);
        choose(item.getName(), item.getCode());
    }

    final void choose(String name, String code) {
        activity.saveSearchCity(name, code);
        Intent data = new Intent();
        data.putExtra("CityName", name);
        data.putExtra("CityCode", code);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
