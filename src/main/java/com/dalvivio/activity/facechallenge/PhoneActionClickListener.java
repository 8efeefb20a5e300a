package com.dalvivio.activity.facechallenge;

import android.view.View;

import com.dalvivio.util.DataUtil;

/**
 * 获取验证码：手机号格式正确时发送，并开始60秒倒计时
 */
class PhoneActionClickListener implements View.OnClickListener {

    private final TeamChallengeActivity activity;

    PhoneActionClickListener(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.phoneInput.getText().toString().trim();
        if (!DataUtil.isMobileNumber(mobile)) {
            activity.toastShow("手机号格式不正确，请重新输入", activity);
            return;
        }
        activity.sendVerifyCode();
        if (activity.resendCodeTimer != null) {
            activity.resendCodeTimer.cancel();
        }
        activity.resendCodeTimer = activity.new ResendCodeTimer(60 * 1000, 1000);
        activity.resendCodeTimer.start();
    }
}
