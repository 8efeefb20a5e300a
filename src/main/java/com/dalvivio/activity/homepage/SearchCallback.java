package com.dalvivio.activity.homepage;

import com.dalvivio.entity.req.NowTopicEntity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.zensarex.basic.api.BaseApiCallback;

import java.util.ArrayList;

/**
 * 搜索的回答：第一页换掉结果，后面的页接在后面，然后显示结果列表。搜索框里已经换了字时，
 * 旧关键字的回答不用。
 */
public class SearchCallback extends BaseApiCallback<NowTopicEntity> {

    private ActivityTopicSearchActivity activity;
    private String keyword;

    public SearchCallback(ActivityTopicSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onDataSuccess(NowTopicEntity entity) {
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        if (entity == null || !keyword.equals(activity.keyword)) {
            return;
        }
        if (activity.PageIndex == 1) {
            activity.topicList.clear();
        }
        ArrayList<NowTopicListEntity> page = entity.getExtInfo();
        if (page != null && page.size() > 0) {
            activity.topicList.addAll(page);
            activity.PageIndex++;
        }
        activity.refreshListView.setHasMoreData(entity.getNextPage());
        activity.topicAdapter.notifyDataSetChanged();
        activity.hasSearched = true;
        activity.switchResultView(false);
    }
}
