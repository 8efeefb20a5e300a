package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.util.DataUtil;
import com.dalvivio.view.wheel.ChooseTimeLongDialog;

/**
 * 选好结束时间：须晚于开始时间
 */
class StopTimeSelectListener implements ChooseTimeLongDialog.OnTimeListener {

    private final YueTeamActivity activity;

    StopTimeSelectListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTime(String time) {
        if (DataUtil.isNull(activity.startTime)) {
            activity.toastShow("请先选择开始时间", activity);
            return;
        }
        if (activity.getTimeGap(activity.startTime, time) <= 0) {
            activity.toastShow("结束时间需晚于开始时间", activity);
            return;
        }
        activity.endTime = time;
        activity.stopTimeText.setText(time);
    }
}
