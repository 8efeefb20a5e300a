package com.dalvivio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * 下拉刷新的 GridView。setScrollLoadEnabled(true) 时滑到底部停下自动加载更多
 * （setHasMoreData(false) 之后不再加载）。GridView 没有尾部，加载状态不显示。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {

    private boolean hasMoreData;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasMoreData = true;
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Built without attrs, so the grid does not take this view's id.
        GridView gridView = new GridView(context);
        gridView.setOnScrollListener(this);
        return gridView;
    }

    /** 是否还有更多数据；没有时不再加载 */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    protected boolean isReadyForPullDown() {
        GridView gridView = getRefreshableView();
        Adapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.isEmpty() || gridView.getChildCount() == 0) {
            return true;
        }
        return gridView.getFirstVisiblePosition() == 0
                && gridView.getChildAt(0).getTop() >= gridView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        GridView gridView = getRefreshableView();
        Adapter adapter = gridView.getAdapter();
        return adapter != null && adapter.getCount() > 0
                && gridView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && hasMoreData && !isPullLoading()
                && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
