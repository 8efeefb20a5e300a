package com.dalvivio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的容器：上面是刷新头部，下面是可刷新的内容（子类创建，例如 ListView）。
 * 在内容顶部往下拉，拉出整个头部后松开，调用 onPullDownToRefresh；加载更多时调用 onPullUpToRefresh。
 * 请求完成后调用者用 onPullDownRefreshComplete / onPullUpRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {

        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载更多 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves the header this much less than itself. */
    private static final float FRICTION = 2.0f;

    private LoadingLayout headerLayout;
    private T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean pullRefreshing = false;
    private boolean pullLoading = false;
    private int touchSlop;
    /** Where the touch went down, then where the pull started. */
    private float lastY;
    /** 0 while the touch is not a pull; otherwise 1 for pull-down, -1 for pull-up. */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new LoadingLayout(context, true);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // The wrapper is the content's parent, so callers can add an empty view beside it.
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** 创建可刷新的内容（在构造方法里调用，子类的字段此时还没有初始化） */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在顶部，可以下拉刷新 */
    protected abstract boolean isReadyForPullDown();

    /** 内容是否已到底部，可以加载更多 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /** 滑到底部时自动加载更多 */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public boolean isPullLoading() {
        return pullLoading;
    }

    /** 下拉刷新完成，收起头部 */
    public void onPullDownRefreshComplete() {
        pullRefreshing = false;
        headerLayout.setState(ILoadingLayout.State.RESET);
        setHeaderHeight(0);
    }

    /** 加载更多完成 */
    public void onPullUpRefreshComplete() {
        pullLoading = false;
    }

    /** 开始加载更多并通知监听者 */
    protected void startLoading() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing() {
        pullRefreshing = true;
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        setHeaderHeight(headerLayout.getContentSize());
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private int getHeaderHeight() {
        return headerLayout.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        params.height = Math.max(0, height);
        headerLayout.setLayoutParams(params);
    }

    /** Starts a pull once the finger moved past the touch slop where the content allows it. */
    private void detectPull(MotionEvent ev) {
        float dy = ev.getY() - lastY;
        if (Math.abs(dy) <= touchSlop || pullRefreshing || pullLoading) {
            return;
        }
        if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
            pullDirection = 1;
        } else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
            pullDirection = -1;
        }
        lastY = ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    detectPull(ev);
                }
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch, e.g. over an empty view: keep the gesture
                // so it can still become a pull.
                lastY = ev.getY();
                pullDirection = 0;
                return pullRefreshEnabled || pullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    detectPull(ev);
                    return true;
                }
                if (pullDirection > 0) {
                    setHeaderHeight((int) ((ev.getY() - lastY) / FRICTION));
                    headerLayout.setState(getHeaderHeight() >= headerLayout.getContentSize()
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection > 0) {
                    if (getHeaderHeight() >= headerLayout.getContentSize()) {
                        startRefreshing();
                    } else {
                        onPullDownRefreshComplete();
                    }
                } else if (pullDirection < 0 && (lastY - ev.getY()) / FRICTION >= headerLayout.getContentSize()) {
                    startLoading();
                }
                pullDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
