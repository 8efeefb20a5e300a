/*
 * Connects a ViewPager to a MagicIndicator by registering a page-change listener that passes every
 * scroll, selection and scroll-state event through unchanged. The helper keeps no state; the
 * anonymous listener holds the indicator and stays on the pager, since bind returns no handle to
 * remove it.
 */
package com.dalvivio.view.viewpager.indicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 绑定者
 */

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
