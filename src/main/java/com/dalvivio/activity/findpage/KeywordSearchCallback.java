package com.dalvivio.activity.findpage;

import com.dalvivio.entity.req.SearchPeopleEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 按关键字找人的回答：第一页替换结果，之后的页追加，再通知适配器，没有结果时显示空白页
 */
public class KeywordSearchCallback implements HttpCallBack {

    private final ActivitySearchPeople activity;

    public KeywordSearchCallback(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.searchPeopleList.onPullUpRefreshComplete();
        activity.searchPeopleList.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        SearchPeopleEntity entity = EntityParser.getEntity(response.getData(), SearchPeopleEntity.class);
        if (entity == null) {
            activity.updateSearchEmpty();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.PageIndex == 1) {
            activity.searchResults.clear();
        }
        if (entity.getExtInfo() != null) {
            activity.searchResults.addAll(entity.getExtInfo());
        }
        activity.searchPeopleList.setHasMoreData(entity.getNextPage());
        activity.PageIndex++;
        activity.searchPeopleAdapter.notifyDataSetChanged();
        activity.updateSearchEmpty();
    }
}
