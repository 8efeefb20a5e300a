package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 输入框拿到焦点：记下它在屏幕上的纵坐标，键盘弹出时按它滚动表单。
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private HomeWriteSignActivity activity;

    public FocusChangeListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            activity.scrollY = location[1];
        }
    }
}
