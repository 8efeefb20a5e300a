package com.dalvivio.view.viewpager.indicator;

/**
 * 指示器上一个标题的位置，按标题的顺序交给 IPagerIndicator.onPositionDataProvide。
 */
public class PositionData {
}
