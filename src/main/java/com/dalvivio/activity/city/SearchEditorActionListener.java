package com.dalvivio.activity.city;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的搜索键：按输入的关键字搜地点
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final LocationListActivity activity;

    public SearchEditorActionListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.searchPoi();
            return true;
        }
        return false;
    }
}
