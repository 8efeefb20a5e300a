package com.dalvivio.activity.findpage;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 键盘上的搜索：按输入的关键字找人
 */
public class SearchActionListener implements TextView.OnEditorActionListener {

    private final ActivitySearchPeople activity;

    public SearchActionListener(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = v.getText().toString().trim();
        if ("".equals(keyword)) {
            activity.toastShow("请输入要搜索的名字", activity);
        } else {
            SearchPeopleKeyword.search(activity, keyword);
        }
        return true;
    }
}
