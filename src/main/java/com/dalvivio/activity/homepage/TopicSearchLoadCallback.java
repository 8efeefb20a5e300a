package com.dalvivio.activity.homepage;

import com.dalvivio.entity.req.NowTopicEntity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.zensarex.basic.api.BaseApiCallback;

import java.util.ArrayList;

/**
 * 话题搜索一页的回答：第一页换掉列表，后面的页接在后面；没有话题时显示空视图。
 */
public class TopicSearchLoadCallback extends BaseApiCallback<NowTopicEntity> {

    private HomeTopicSearchActivity activity;

    public TopicSearchLoadCallback(HomeTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(NowTopicEntity entity) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        if (entity != null) {
            if (activity.PageIndex == 1) {
                activity.topicList.clear();
            }
            ArrayList<NowTopicListEntity> page = entity.getExtInfo();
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
