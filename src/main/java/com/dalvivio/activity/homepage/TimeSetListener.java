package com.dalvivio.activity.homepage;

import com.dalvivio.view.wheel.ChooseTimeShortDialog;

/**
 * 选好了日期：写进预约日期，如 "2016-05-01"。
 */
public class TimeSetListener implements ChooseTimeShortDialog.OnTimeShortListener {

    private GroupRegistrationFragment fragment;

    public TimeSetListener(GroupRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeShort(String year, String month, String day) {
        fragment.appointmentTimeView.setText(year + "-" + month + "-" + day);
    }
}
