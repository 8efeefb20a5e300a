package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.view.ViewTreeObserver;

import com.dalvivio.util.DensityUtil;

/**
 * 滚动页第一次排好时：让分页内容至少有一屏高 (减去浮动的标签栏)，标签栏才能滚到顶上停住
 */
class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FancierMatchDetailActivity activity;

    private final int screenHeight;

    ScrollLayoutListener(FancierMatchDetailActivity activity, int screenHeight) {
        this.activity = activity;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onGlobalLayout() {
        activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.viewPager.setMinimumHeight(screenHeight - DensityUtil.dip2px(activity, 45.0F));
        activity.viewPager.requestLayout();
    }
}
