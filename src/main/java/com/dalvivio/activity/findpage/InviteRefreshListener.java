package com.dalvivio.activity.findpage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 可邀请的圈子：下拉从第一页重新加载，上拉加载下一页
 */
public class InviteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ActivityInvitePeople activity;

    public InviteRefreshListener(ActivityInvitePeople activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadInvitees();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadInvitees();
    }
}
