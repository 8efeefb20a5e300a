package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 获取验证码
 */
class VerifyClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    VerifyClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPhoneAndVerify();
    }
}
