package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 点"更多信息"一行：展开或收起邮箱、身份证、地址几项。
 */
public class SetLayoutClickListener implements View.OnClickListener {

    private HomeWriteSignActivity activity;

    public SetLayoutClickListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animateForm(activity.expanded);
    }
}
