package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 费用方式：在 AA 和免费之间切换
 */
class MoneyModeClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    MoneyModeClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchExpenseMode(activity.isExpenseAa);
    }
}
