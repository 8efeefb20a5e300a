package com.dalvivio.activity.circlepage.circlehot;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉从第1页重新加载，上拉加载下一页
 */
class InviteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MemberInviteActivity activity;

    InviteRefreshListener(MemberInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadFriends(activity.keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFriends(activity.keyword);
    }
}
