package com.dalvivio.activity.findpage;

import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dao.manager.DBHandler;

import main.java.com.rockey.dao.gen.HistoryData;

/**
 * 按关键字找人：记入搜索记录（同样的词只留最新一条），从第一页搜索，显示搜索结果
 */
final class SearchPeopleKeyword {

    private SearchPeopleKeyword() {
    }

    static void search(ActivitySearchPeople activity, String keyword) {
        for (HistoryData item : activity.historyItems) {
            if (keyword.equals(item.getDataName())) {
                DBHandler.getDaoSession().getHistoryDataDao().deleteByKey(item.getId());
            }
        }
        HistoryData historyData = new HistoryData();
        historyData.setDataName(keyword);
        DBHandler.getDaoSession().getHistoryDataDao().insert(historyData);
        activity.historyItems.clear();
        activity.historyItems.addAll(DBHandler.getDaoSession().getHistoryDataDao().loadAll());
        activity.historyAdapter.notifyDataSetChanged();
        activity.updateClearButton();

        activity.findViewById(R.id.history_layout).setVisibility(View.GONE);
        activity.nearbyList.setVisibility(View.GONE);
        activity.searchPeopleList.setVisibility(View.VISIBLE);
        activity.PageIndex = 1;
        activity.newProgress(activity);
        activity.searchPeople(keyword);
    }

    /**
     * 搜索框里的关键字
     */
    static String keyword(ActivitySearchPeople activity) {
        return ((EditText) activity.findViewById(R.id.search_edit)).getText().toString().trim();
    }
}
