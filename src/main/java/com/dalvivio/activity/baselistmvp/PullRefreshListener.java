package com.dalvivio.activity.baselistmvp;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉清空后从第一页重新加载，上拉加载下一页
 */
public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final BaseListBeanActivity activity;

    public PullRefreshListener(BaseListBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex = 1;
        activity.initContent();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.PageIndex++;
        activity.loadPage(activity.PageIndex);
    }
}
