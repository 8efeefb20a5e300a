package com.dalvivio.activity.circlepage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 参与人员列表的刷新：下拉从第一页重新加载，滑到底加载下一页
 */
class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final TopicParticipantActivity activity;

    TopicRefreshListener(TopicParticipantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadTopicParticipants();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex++;
        activity.loadTopicParticipants();
    }
}
