package com.dalvivio.activity.games;

import android.view.ViewTreeObserver;

/**
 * 第一次布局后量出底栏：取消订单的宽度（cancelWidth，底栏右移这么多露出它）和确定按钮的宽度（sureWidth）
 */
public class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final GameSignActivity activity;

    public RootLayoutListener(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.isFirstLoad && activity.cancelLayout.getWidth() > 0) {
            activity.cancelWidth = activity.cancelLayout.getWidth();
            activity.sureWidth = activity.sureLayout.getWidth();
            activity.isFirstLoad = false;
        }
    }
}
