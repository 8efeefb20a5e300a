package com.dalvivio.activity;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 赞列表：下拉从第一页重新加载，上拉加载下一页
 */
public class ZanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final CommonZanListActivity activity;

    public ZanRefreshListener(CommonZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }
}
