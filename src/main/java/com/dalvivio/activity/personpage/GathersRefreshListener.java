package com.dalvivio.activity.personpage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 我的约战：下拉从第一页重新加载，上拉加载下一页
 */
public class GathersRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MyDataWarListActivity activity;

    public GathersRefreshListener(MyDataWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.requestGathersList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestGathersList();
    }
}
