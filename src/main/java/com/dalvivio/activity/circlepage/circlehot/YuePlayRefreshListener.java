package com.dalvivio.activity.circlepage.circlehot;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉从第1页重新加载约战，上拉加载下一页
 */
class YuePlayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final YuePlayListActivity activity;

    YuePlayRefreshListener(YuePlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestData();
    }
}
