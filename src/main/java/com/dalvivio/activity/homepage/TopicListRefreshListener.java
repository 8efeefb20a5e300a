package com.dalvivio.activity.homepage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 话题列表：下拉从第一页重新加载当前标签，上拉加载下一页。
 */
public class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private HomeTopicListActivity activity;

    public TopicListRefreshListener(HomeTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.loadTopics(activity.currentType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTopics(activity.currentType);
    }
}
