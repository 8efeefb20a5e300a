package com.dalvivio.view.wheel.views;

/**
 * 滚轮选中项改变的监听器接口
 */
public interface OnWheelChangedListener {
	
    /**
     * 调用更改滚轮时
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
