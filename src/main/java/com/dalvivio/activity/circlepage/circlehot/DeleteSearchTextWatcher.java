package com.dalvivio.activity.circlepage.circlehot;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框的文字变化：稍后按新文字搜索
 */
class DeleteSearchTextWatcher implements TextWatcher {

    private final MemberDeleteActivity activity;

    DeleteSearchTextWatcher(MemberDeleteActivity activity) {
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
        activity.scheduleSearch(s.toString().trim());
    }
}
