package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 报名表的提交按钮：团队报名表交给 submitRegistration，活动报名表交给 submit。
 */
public class SubmitClickListener implements View.OnClickListener {

    private GroupRegistrationFragment fragment;
    private HomeWriteSignActivity activity;

    public SubmitClickListener(GroupRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    public SubmitClickListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            fragment.submitRegistration();
        } else {
            activity.submit();
        }
    }
}
