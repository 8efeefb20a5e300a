package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.util.DataUtil;
import com.dalvivio.view.wheel.ChooseTimeLongDialog;

/**
 * 选好开始时间：须晚于现在；记下时间（结束、截止时间的选择从它开始）
 */
class StartTimeSelectListener implements ChooseTimeLongDialog.OnTimeListener {

    private final YueTeamActivity activity;

    StartTimeSelectListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTime(String time) {
        if (activity.getTimeGap(DataUtil.getCurrentTime(0), time) <= 0) {
            activity.toastShow("开始时间需晚于当前时间", activity);
            return;
        }
        activity.startTime = time;
        activity.startTimeText.setText(time);
        activity.parseStartTime(time);
        activity.startYear = activity.selectedYear;
        activity.startMonth = activity.selectedMonth;
        activity.startDay = activity.selectedDay;
        activity.startHour = activity.selectedHour;
        activity.startMinute = activity.selectedMinute;
    }
}
