package com.dalvivio.view.viewpager.indicator;

/**
 * 指示器上的一个标题：选中、取消选中，以及翻页途中离开或进入时按进度变化。
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * leavePercent 从 0 到 1：离开本标题的进度
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * enterPercent 从 0 到 1：进入本标题的进度
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
