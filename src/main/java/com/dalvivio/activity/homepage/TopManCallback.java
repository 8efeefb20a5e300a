package com.dalvivio.activity.homepage;

import com.dalvivio.entity.req.TopManEntity;
import com.dalvivio.entity.req.TopManListEntity;
import com.zensarex.basic.api.BaseApiCallback;

import java.util.ArrayList;

/**
 * 达人一页的回答：第一页换掉列表，后面的页接在后面；没有达人时显示空视图。
 */
public class TopManCallback extends BaseApiCallback<TopManEntity> {

    private HomeTopManListActivity activity;

    public TopManCallback(HomeTopManListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(TopManEntity entity) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        if (entity != null) {
            if (activity.PageIndex == 1) {
                activity.topManList.clear();
            }
            ArrayList<TopManListEntity> page = entity.getExtInfo();
            if (page != null && page.size() > 0) {
                activity.topManList.addAll(page);
                activity.PageIndex++;
            }
            activity.refreshListView.setHasMoreData(entity.getNextPage());
        }
        activity.adapter.notifyDataSetChanged();
        activity.showEmptyView();
    }
}
