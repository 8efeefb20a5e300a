package com.dalvivio.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvivio.R;

/**
 * 顶部带大图的列表：大图 (iv_zoom_bg) 是列表的第一个 header，列表在顶上时往下拉图片跟着变高，
 * 松手恢复；滚动时告诉 OnChangeTopView，滚到底且还有下一页时由 PullUpListViewCallBack 加载。
 */
public class PullToZoomListViewEx extends ListView implements AbsListView.OnScrollListener {

    /** 行里的分享按钮 */
    public interface OnChildBtn {
        void shareBtn(View tag, int postition, int me);
    }

    /** 列表滚动了，界面据此切换标题栏 */
    public interface OnChangeTopView {
        void changeTopView(View headerView, View topView);
    }

    /** 滚到底，加载下一页 */
    public interface PullUpListViewCallBack {
        void setOnUpdate();
    }

    private FrameLayout headerContainer;
    private int headerHeight = 0;
    private float downY = -1;
    private OnChildBtn onChildBtn;
    private OnChangeTopView onChangeTopView;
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
        addHeaderView(headerContainer);
        setOnScrollListener(this);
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
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onChangeTopView != null) {
            onChangeTopView.changeTopView(headerContainer, getChildAt(0));
        }
        if (needPullUp && !loading && pullUpCallBack != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            pullUpCallBack.setOnUpdate();
        }
    }
}
