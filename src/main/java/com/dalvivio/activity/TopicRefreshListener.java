package com.dalvivio.activity;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 话题名称列表：下拉从第一页重新搜索，上拉加载下一页
 */
public class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final TopicNameListActivity activity;

    public TopicRefreshListener(TopicNameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.searchTopics(activity.keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.searchTopics(activity.keyword);
    }
}
