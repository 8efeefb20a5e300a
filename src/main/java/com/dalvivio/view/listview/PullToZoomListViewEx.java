package com.dalvivio.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvivio.R;

/**
 * 顶部带大图的列表：大图 (iv_zoom_bg) 是列表的第一个 header，setHeaderLayoutParams 给它大小；没放图时它是透明的，
 * 露出布局里列表下面的图。列表在顶上时往下拉大图变高，松手恢复。滑动告诉 OnChangeTopView / ChangeTopView，
 * 标题栏据此变色；滑到底且 setNeedPullUp 时由 PullUpListViewCallBack 加载下一页 (PullView 的加载也在)。
 * 一开始滑动，行里展开的按钮收起 (OnChildBtnListener)；行里点了分享交给 OnChildBtn。
 */
public class PullToZoomListViewEx extends PullView {

    /** 行里的分享按钮 */
    public interface OnChildBtn {
        void shareBtn(View tag, int postition, int me);
    }

    /** 一开始滑动，子项里展开的按钮就收起，收起时回调 */
    public interface OnChildBtnListener {
        void onChildBtnKilled();
    }

    /** 列表滚动了，界面据此切换标题栏 */
    public interface OnChangeTopView {
        void changeTopView(View headerView, View topView);
    }

    /** 列表滑动：scroll 是大图滑上去的距离 */
    public interface ChangeTopView {
        void scroll(int scrollY, int firstVisibleItem);

        void scrollState(int state);
    }

    /** 滚到底，加载下一页 */
    public interface PullUpListViewCallBack {
        void setOnUpdate();
    }

    private FrameLayout headerContainer;
    private int headerHeight = 0;
    private float downY = -1;
    private OnChildBtn onChildBtn;
    private OnChildBtnListener childBtnListener;
    private OnChangeTopView onChangeTopView;
    private ChangeTopView changeTopView;
    private PullUpListViewCallBack pullUpCallBack;
    private boolean needPullUp = false;
    private boolean loading = false;

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView zoomView = new ImageView(context);
        zoomView.setId(R.id.iv_zoom_bg);
        zoomView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerContainer = new FrameLayout(context);
        headerContainer.addView(zoomView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addHeaderView(headerContainer, null, false);
    }

    /**
     * 大图的宽高
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    public void setOnChildBtnListener(OnChildBtn onChildBtn) {
        this.onChildBtn = onChildBtn;
    }

    public void setOnChildBtnListener(OnChildBtnListener listener) {
        this.childBtnListener = listener;
    }

    /**
     * 适配器的行里点了分享 (me 固定为 0)
     */
    public void onShareBtn(View tag, int position) {
        if (onChildBtn != null) {
            onChildBtn.shareBtn(tag, position, 0);
        }
    }

    public void setChangeTopView(OnChangeTopView onChangeTopView) {
        this.onChangeTopView = onChangeTopView;
    }

    public void setChangeTopView(ChangeTopView changeTopView) {
        this.changeTopView = changeTopView;
    }

    public void setMyPullUpListViewCallBack(PullUpListViewCallBack callBack) {
        this.pullUpCallBack = callBack;
    }

    public void setNeedPullUp() {
        needPullUp = true;
    }

    public void setDontNeedPullUp() {
        needPullUp = false;
    }

    /**
     * 一页加载完，可以再往下加载
     */
    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 列表在顶上时往下拉，大图变高（拉的距离的一半）
                if (downY >= 0 && getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0
                        && ev.getY() > downY && headerHeight > 0) {
                    if (ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // 拉过了点击的范围才算拉大图，列表本身的按下（点击、长按）取消
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    setHeaderHeight(headerHeight + (int) ((ev.getY() - downY) / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (headerHeight > 0) {
                    setHeaderHeight(headerHeight);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState != SCROLL_STATE_IDLE && childBtnListener != null) {
            childBtnListener.onChildBtnKilled();
        }
        if (changeTopView != null) {
            changeTopView.scrollState(scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onChangeTopView != null) {
            onChangeTopView.changeTopView(headerContainer, getChildAt(0));
        }
        if (changeTopView != null && getChildCount() > 0) {
            // 大图还在时是它滑上去的距离，滑出去以后按整个大图的高度算
            int scrollY = firstVisibleItem == 0 ? -getChildAt(0).getTop() : headerContainer.getHeight();
            changeTopView.scroll(scrollY, firstVisibleItem);
        }
        if (needPullUp && !loading && pullUpCallBack != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            pullUpCallBack.setOnUpdate();
        }
    }
}
