package com.dalvivio.activity.circlepage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 赛事列表的刷新：下拉从第一页重新加载，滑到底加载下一页
 */
class GamesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ActivityGamesListActivity activity;

    GamesRefreshListener(ActivityGamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadGames();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex++;
        activity.loadGames();
    }
}
