package com.dalvivio.util.wheelview;

/**
 * Wheel scrolled listener interface.回调
 */
public interface OnWheelScrollListener {
    //开始
    void onScrollingStarted(WheelView wheel);
    //结束
    void onScrollingFinished(WheelView wheel);
}
