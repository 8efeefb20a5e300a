package com.dalvivio.activity.findpage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dalvivio.R;

import main.java.com.rockey.dao.gen.HistoryData;

/**
 * 点一条搜索记录：把它填进搜索框并按它找人（列表尾的清空按钮不算）
 */
public class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final ActivitySearchPeople activity;

    public HistoryItemClickListener(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.historyItems.size()) {
            return;
        }
        String keyword = ((HistoryData) activity.historyAdapter.getItem(position)).getDataName();
        EditText searchEdit = (EditText) activity.findViewById(R.id.search_edit);
        searchEdit.setText(keyword);
        searchEdit.setSelection(searchEdit.getText().length());
        SearchPeopleKeyword.search(activity, keyword);
    }
}
