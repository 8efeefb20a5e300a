package com.dalvivio.activity.homepage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 达人列表：下拉从第一页重新加载，上拉加载下一页。
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private HomeTopManListActivity activity;

    public RefreshListener(HomeTopManListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadTopManList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTopManList();
    }
}
