package com.dalvivio.activity.findpage;

import android.widget.ListView;

import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.zensarex.basic.constans.Constants;

/**
 * 附近的人：下拉从第一页重新加载，上拉加载下一页
 */
public class NearbyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ActivitySearchPeople activity;

    public NearbyRefreshListener(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadNearby(Constants.DEFAULT_SEX);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNearby(Constants.DEFAULT_SEX);
    }
}
