package com.dalvivio.view.wheel.views;

import com.dalvivio.util.wheelview.WheelView;

/**
 * 点击项目的滚轮侦听器接口
 */
public interface OnWheelClickedListener {
	
    /**
     * 当轮被点击
     * @param wheel the wheel view
     * @param itemIndex  被点击的项索引
     */
	void onItemClicked(WheelView wheel, int itemIndex);

}
