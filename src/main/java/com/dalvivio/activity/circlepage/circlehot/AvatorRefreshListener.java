package com.dalvivio.activity.circlepage.circlehot;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉重新加载头像；头像只有一页，上拉直接结束
 */
class AvatorRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ChooseTeamAvatorActivity activity;

    AvatorRefreshListener(ChooseTeamAvatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadAvators();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.setHasMoreData(false);
        activity.listView.onPullUpRefreshComplete();
    }
}
