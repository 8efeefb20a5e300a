package com.dalvivio.activity.circlepage.circlehot;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;

/**
 * 联系电话改动：与已验证的手机号相同时不需要验证码，不同时显示验证码输入并可获取验证码
 */
class PhoneTextWatcher implements TextWatcher {

    private final YueTeamActivity activity;

    PhoneTextWatcher(YueTeamActivity activity) {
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
        String phone = s.toString();
        if (!DataUtil.isNull(activity.mobile) && Strings.equals(activity.mobile, phone)) {
            activity.verifyCodeEdit.setVisibility(View.INVISIBLE);
            activity.verifyButton.setEnabled(false);
            activity.verifyButton.setText("已验证");
        } else {
            activity.verifyCodeEdit.setVisibility(View.VISIBLE);
            activity.verifyButton.setEnabled(true);
            activity.verifyButton.setText("获取验证码");
        }
    }
}
