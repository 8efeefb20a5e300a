package com.dalvivio.view.viewpager.indicator;

import android.content.Context;

/**
 * CommonNavigator 的标题来源：有几个标题，第 index 个标题的 View。
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
