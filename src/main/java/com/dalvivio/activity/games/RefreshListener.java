package com.dalvivio.activity.games;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 我的赛事：下拉从第一页重新加载，上拉加载下一页
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MyGameOrderListActivity activity;

    public RefreshListener(MyGameOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadOrders();
    }
}
