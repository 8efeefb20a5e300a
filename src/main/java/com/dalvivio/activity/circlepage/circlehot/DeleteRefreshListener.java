package com.dalvivio.activity.circlepage.circlehot;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉从第1页重新加载，上拉加载下一页
 */
class DeleteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MemberDeleteActivity activity;

    DeleteRefreshListener(MemberDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadMembers(activity.keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMembers(activity.keyword);
    }
}
