package com.dalvivio.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;

/**
 * 滑到底自动加载下一页的列表：停在最后一行时显示“加载中”并回调 onPullUpRefresh，加载完由调用方 endPullUpRefresh。
 * 底部同一行也用来显示“暂无内容”“加载失败，点击重试”。
 */
public class PullView extends ListView implements AbsListView.OnScrollListener {

    /** 加载下一页的回调 */
    public interface myPullUpListViewCallBack {
        void onPullUpRefresh();
    }

    private myPullUpListViewCallBack pullUpCallBack;

    private TextView footerView;

    private boolean loading = false;

    public PullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = (TextView) View.inflate(context, R.layout.pull_view_footer, null);
        footerView.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
        super.setOnScrollListener(this);
    }

    public void setMyPullUpListViewCallBack(myPullUpListViewCallBack callBack) {
        this.pullUpCallBack = callBack;
    }

    /**
     * 这一页加载完了，收起“加载中”
     */
    public void endPullUpRefresh() {
        loading = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * 同 endPullUpRefresh
     */
    public void onPullUpRefreshComplete() {
        endPullUpRefresh();
    }

    /**
     * 列表空着时底部的提示：showRetry 时点它重试 (retryListener)
     *
     * @param type          0 没有数据，1 加载失败
     * @param hint          没有数据时的说明，空时用默认的
     * @param otherListener 第二个按钮，这里的列表只有一行提示，不用它
     */
    public void setEmptyView(int type, String hint, boolean showRetry, OnClickListener retryListener,
                             boolean showOther, OnClickListener otherListener) {
        loading = false;
        footerView.setVisibility(View.VISIBLE);
        if (type == 1) {
            footerView.setText(R.string.pull_view_failed);
        } else if (hint != null && hint.length() > 0) {
            footerView.setText(hint);
        } else {
            footerView.setText(R.string.pull_view_empty);
        }
        footerView.setOnClickListener(showRetry ? retryListener : null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loading && pullUpCallBack != null
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footerView.setText(R.string.pull_view_loading);
            footerView.setOnClickListener(null);
            footerView.setVisibility(View.VISIBLE);
            pullUpCallBack.onPullUpRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
