package com.dalvivio.activity.facechallenge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;

/**
 * 联系电话改动：与账号的手机号相同时不需要验证码，不同时显示验证码一栏（状态"验证"）
 */
class PhoneTextWatcher implements TextWatcher {

    private final TeamChallengeActivity activity;

    PhoneTextWatcher(TeamChallengeActivity activity) {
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
        String phone = s.toString().trim();
        if (!DataUtil.isNull(activity.currentMobile) && Strings.equals(activity.currentMobile, phone)) {
            activity.phoneLayout.setVisibility(View.GONE);
            activity.phoneStateView.setText("已验证");
        } else {
            activity.phoneLayout.setVisibility(View.VISIBLE);
            activity.phoneStateView.setText("验证");
        }
    }
}
