package com.dalvivio.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView适配器
 */
public interface WheelViewAdapter {

    /**
     * 获得项目
     * @param index the item index
     * @param cachedView the cached view
     * @param parent the parent ViewGroup
     * @return the WheelView item
     */
	 View getItem(int index, View cachedView, ViewGroup parent);
	 
	 /**
	  * Get count of items
	  * items個數
	  * @return the count of wheel items
	  */
	 int getItemsCount();
	 
	 /**
	  * 获得空的项目
	  * @param cachedView the cached view
	  * @param parent the parent ViewGroup
	  * @return the empty item view
	  */
	 View getEmptyItem(View cachedView, ViewGroup parent);
	
	 /**
	  * 注册数据集观察者
	  * @param observer
	  */
	 void registerDataSetObserver(DataSetObserver observer);
	
	 /**
	  * 注销数据集观察者
	  * @param observer
	  */
	 void unregisterDataSetObserver(DataSetObserver observer);
}
