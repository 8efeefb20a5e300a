package com.dalvivio.activity.homepage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 搜索结果：下拉从第一页重搜，上拉搜下一页。
 */
public class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private ActivityTopicSearchActivity activity;

    public TopicRefreshListener(ActivityTopicSearchActivity activity) {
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
