package com.dalvivio.activity.city;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 地点列表：下拉从第一页（0）重新搜，上拉搜下一页并接在后面
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final LocationListActivity activity;

    public RefreshListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 0;
        activity.lastPullUpOrDown = activity.UP;
        activity.searchPoi();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex++;
        activity.lastPullUpOrDown = activity.DOWN;
        activity.searchPoi();
    }
}
