/*
 * Indicator contract mirroring ViewPager page-change callbacks, plus a hook receiving per-title
 * position data.
 */
package com.dalvivio.view.viewpager.indicator;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
    void onPositionDataProvide(List<PositionData> dataList);
}
