package com.dalvivio.view.wheel.views;

/**
 *滚轮滚动，侦听器接口
 */
public interface OnWheelScrollListener {
	
    /**
     * 滚轮开始滚动时调用
     * @param wheel the wheel view
     */
	void onScrollingStarted(WheelView wheel);
	
    /**
     * 调用滚轮滚动滚动已完成
     * @param wheel the wheel view
     */
	void onScrollingFinished(WheelView wheel);
	
}
