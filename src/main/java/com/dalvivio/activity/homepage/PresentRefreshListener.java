package com.dalvivio.activity.homepage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 此刻动态：下拉从第一页重新加载，上拉加载下一页。
 */
public class PresentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private HomePresentListActivity activity;

    public PresentRefreshListener(HomePresentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadTopicList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTopicList();
    }
}
