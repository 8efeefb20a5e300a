package com.dalvivio.activity.findpage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 搜索结果：下拉从第一页重新搜索，上拉加载下一页
 */
public class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ActivitySearchPeople activity;

    public SearchRefreshListener(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.searchPeople(SearchPeopleKeyword.keyword(activity));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.searchPeople(SearchPeopleKeyword.keyword(activity));
    }
}
