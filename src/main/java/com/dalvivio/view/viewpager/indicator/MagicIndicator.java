package com.dalvivio.view.viewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 跟着 ViewPager 走的指示器容器 (ViewPagerHelper.bind 把翻页事件交给它)：
 * 每个事件都转给它里面的 IPagerIndicator 子视图。
 */
public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IPagerIndicator) {
                ((IPagerIndicator) child).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IPagerIndicator) {
                ((IPagerIndicator) child).onPageSelected(position);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IPagerIndicator) {
                ((IPagerIndicator) child).onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * 换上一排标题 (CommonNavigator)：翻页事件从此交给它
     */
    public void setNavigator(CommonNavigator navigator) {
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
