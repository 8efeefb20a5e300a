package com.dalvivio.activity.circlepage.circlehot;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉从第1页重新搜索，上拉加载下一页
 */
class ChildRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ChoosePLayMembersActivity activity;

    ChildRefreshListener(ChoosePLayMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.searchMembers(activity.keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.searchMembers(activity.keyword);
    }
}
