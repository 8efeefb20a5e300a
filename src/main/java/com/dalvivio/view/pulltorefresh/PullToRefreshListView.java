package com.dalvivio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView。setScrollLoadEnabled(true) 时列表底部有一个加载更多的尾部，
 * 滑到底部停下时自动加载更多（setHasMoreData(false) 之后不再加载）。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private LoadingLayout footerLayout;
    private boolean hasMoreData;
    /** 使用方另外要的滚动监听：列表的滚动事件也转给它 */
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context) {
        super(context);
        hasMoreData = true;
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasMoreData = true;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built without attrs, so the list does not take this view's id.
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        ListView listView = getRefreshableView();
        if (scrollLoadEnabled && footerLayout == null) {
            footerLayout = new LoadingLayout(getContext(), false);
            updateFooter();
            // Not selectable, so item clicks never reach the footer.
            listView.addFooterView(footerLayout, null, false);
        } else if (!scrollLoadEnabled && footerLayout != null) {
            listView.removeFooterView(footerLayout);
            footerLayout = null;
        }
    }

    /** 是否还有更多数据；没有时尾部显示“没有更多数据了”，不再加载 */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        updateFooter();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        updateFooter();
    }

    private void updateFooter() {
        if (footerLayout == null) {
            return;
        }
        if (!hasMoreData) {
            footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        } else if (isPullLoading()) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        } else {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        return adapter != null && adapter.getCount() > 0
                && listView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (isScrollLoadEnabled() && hasMoreData && !isPullLoading()
                && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
