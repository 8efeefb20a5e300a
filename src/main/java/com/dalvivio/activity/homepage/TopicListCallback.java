package com.dalvivio.activity.homepage;

import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.zensarex.basic.api.BaseApiCallback;

import java.util.ArrayList;

/**
 * 此刻动态一页的回答：第一页换掉列表，后面的页接在后面；没有内容时显示空视图。
 */
public class TopicListCallback extends BaseApiCallback<CTopicEntity> {

    private HomePresentListActivity activity;

    public TopicListCallback(HomePresentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(CTopicEntity entity) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        if (entity != null) {
            if (activity.PageIndex == 1) {
                activity.topicList.clear();
            }
            ArrayList<TopicListEntity> page = entity.getExtInfo();
            if (page != null && page.size() > 0) {
                activity.topicList.addAll(page);
                activity.PageIndex++;
            }
            activity.refreshListView.setHasMoreData(entity.getNextPage());
        }
        activity.adapter.notifyDataSetChanged();
        activity.showEmptyView();
    }
}
