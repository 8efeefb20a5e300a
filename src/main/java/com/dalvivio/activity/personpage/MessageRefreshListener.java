package com.dalvivio.activity.personpage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 消息列表只能下拉：下拉重新加载消息
 */
public class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final MyMessageActivity activity;

    public MessageRefreshListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onPullUpRefreshComplete();
    }
}
