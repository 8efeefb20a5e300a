package com.dalvivio.activity.findpage;

import android.view.View;

import com.dao.manager.DBHandler;

/**
 * 清空搜索记录
 */
public class ClearHistoryClickListener implements View.OnClickListener {

    private final ActivitySearchPeople activity;

    public ClearHistoryClickListener(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DBHandler.getDaoSession().getHistoryDataDao().deleteAll();
        activity.historyItems.clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.updateClearButton();
    }
}
