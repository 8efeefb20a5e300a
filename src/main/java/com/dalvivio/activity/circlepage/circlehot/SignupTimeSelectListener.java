package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.util.DataUtil;
import com.dalvivio.view.wheel.ChooseTimeLongDialog;

/**
 * 选好报名截止时间：须不晚于开始时间（未设开始时间时提示）
 */
class SignupTimeSelectListener implements ChooseTimeLongDialog.OnTimeListener {

    private final YueTeamActivity activity;

    SignupTimeSelectListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTime(String time) {
        long gap = activity.getStartTimeGap(time);
        if (DataUtil.isNull(activity.startTime)) {
            return;
        }
        if (gap > 0) {
            activity.toastShow("报名截止时间不能晚于开始时间", activity);
            return;
        }
        activity.applyTime = time;
        activity.stopSignupTimeText.setText(time);
    }
}
