package com.dalvivio.activity.msgpage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 发烧友消息：下拉从第一页重新加载，上拉加载下一页
 */
public class CrazyerListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MsgCrazyerListActivity activity;

    public CrazyerListRefreshListener(MsgCrazyerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestMessages();
    }
}
