package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 赛事详情的滚动页：可滚动的部分 (PullScrollView) 从上到下是头部 (大图 zoomView 上叠着 headerView) 和内容；
 * floatView 浮在滚动页上面，由界面按滚动的距离移动。每次滚动把距离和头部高度交给 DistanceListener。
 */
public class PullToZoomScrollViewEx extends RelativeLayout {

    /** 滚动了 distanceY，头部高 headerHeight */
    public interface DistanceListener {
        void onScrollChanged(int distanceY, int headerHeight);
    }

    private ScrollRoot scrollRoot;
    private FrameLayout headerContainer;
    private LinearLayout contentContainer;
    private FrameLayout floatContainer;
    private DistanceListener distanceListener;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollRoot = new ScrollRoot(context);
        addView(scrollRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        scrollRoot.addView(contentContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        headerContainer = new FrameLayout(context);
        contentContainer.addView(headerContainer);
        floatContainer = new FrameLayout(context);
        addView(floatContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getPullRootView() {
        return scrollRoot;
    }

    public void setZoomView(View zoomView) {
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        headerContainer.addView(headerView);
    }

    public void setScrollContentView(View contentView) {
        contentContainer.addView(contentView);
    }

    public void setFloatView(View floatView) {
        floatContainer.addView(floatView);
    }

    public void setHeaderLayoutParams(RelativeLayout.LayoutParams params) {
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
    }

    public void setFloatLayoutParams(RelativeLayout.LayoutParams params) {
        floatContainer.setLayoutParams(params);
    }

    public void setDistanceListener(DistanceListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    /**
     * 滚动的部分：滚动时报告距离
     */
    private class ScrollRoot extends PullScrollView {

        ScrollRoot(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (distanceListener != null) {
                distanceListener.onScrollChanged(t, headerContainer.getHeight());
            }
        }
    }
}
