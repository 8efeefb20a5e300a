package com.dalvivio.activity.circlepage.circlehot;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 当前标签的列表：下拉从第1页重新加载，上拉加载下一页
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /** 比赛标签，与 TeamMemberActivity.currentTab 的初值相同 */
    private static final int RACE_TAB = 74387;

    private final TeamMemberActivity activity;

    PullRefreshListener(TeamMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.currentTab == RACE_TAB) {
            activity.activityPageIndex = 1;
            activity.requestActivities(activity.circleId);
        } else {
            activity.topicPageIndex = 1;
            activity.requestTopics(activity.circleId);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.currentTab == RACE_TAB) {
            activity.requestActivities(activity.circleId);
        } else {
            activity.requestTopics(activity.circleId);
        }
    }
}
