package com.dalvivio.view.wheel.views;

/**
 * 为滚轮提供数据的适配器接口
 */
public interface WheelAdapter {
	
    /**
     * 获得项目
     * @param index the item index
     * @return the item
     */
	String getItem(int index);
	
    /**
     * 获取项目，的计数器
     * @return the count of wheel items
     */
	int getItemsCount();
	
    /**
     * 返回项目的最大长度
     * @return the maximum length of item
     */
    int getMaximumLength();
}
