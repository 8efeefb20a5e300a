package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 点预约日期一行：弹出日期选择。
 */
public class TimeLayoutClickListener implements View.OnClickListener {

    private GroupRegistrationFragment fragment;

    public TimeLayoutClickListener(GroupRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
