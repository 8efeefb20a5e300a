package com.dalvivio.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 头部放大图的列表：放在大图 (布局里它下面的 ImageView) 之上，列表开头留一块透明的头 (setHeaderLayoutParams)
 * 露出大图，往上滑时内容盖住大图。滑动的距离和状态交给 ChangeTopView，标题栏按它变色。
 */
public class PullToZoomListViewEx extends PullView {

    /** 一开始滑动，子项里展开的按钮就收起，收起时回调 */
    public interface OnChildBtnListener {
        void onChildBtnKilled();
    }

    /** 列表滑动：scroll 是露出大图的头滑上去的距离 */
    public interface ChangeTopView {
        void scroll(int scrollY, int firstVisibleItem);

        void scrollState(int state);
    }

    private View headerSpace;

    private OnChildBtnListener childBtnListener;

    private ChangeTopView changeTopView;

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表开头透明的头的大小，和它下面的大图一样大
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        if (headerSpace == null) {
            headerSpace = new View(getContext());
            addHeaderView(headerSpace, null, false);
        }
        headerSpace.setLayoutParams(params);
    }

    public void setOnChildBtnListener(OnChildBtnListener listener) {
        this.childBtnListener = listener;
    }

    public void setChangeTopView(ChangeTopView changeTopView) {
        this.changeTopView = changeTopView;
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
        if (changeTopView == null || getChildCount() == 0) {
            return;
        }
        // 头还在时是它滑上去的距离，头滑出去以后按整个头的高度算
        int scrollY = firstVisibleItem == 0 ? -getChildAt(0).getTop()
                : (headerSpace != null ? headerSpace.getHeight() : getChildAt(0).getHeight());
        changeTopView.scroll(scrollY, firstVisibleItem);
    }
}
