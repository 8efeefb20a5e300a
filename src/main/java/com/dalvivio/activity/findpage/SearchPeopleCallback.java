package com.dalvivio.activity.findpage;

import com.dalvivio.entity.req.SuggestedPeopleEntity;
import com.dalvivio.view.searchchildview.SearchPeopleHeadView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 推荐的人的回答：放进附近的人列表的头部（只放一次）
 */
public class SearchPeopleCallback implements HttpCallBack {

    private final ActivitySearchPeople activity;

    public SearchPeopleCallback(ActivitySearchPeople activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        SuggestedPeopleEntity entity = EntityParser.getEntity(response.getData(), SuggestedPeopleEntity.class);
        if (entity == null || !entity.getIsSuccess() || entity.getExtInfo() == null) {
            return;
        }
        activity.suggestedPeople.clear();
        activity.suggestedPeople.addAll(entity.getExtInfo());
        if (activity.headView == null && !activity.suggestedPeople.isEmpty()) {
            activity.headView = new SearchPeopleHeadView(activity, activity.suggestedPeople);
            activity.nearbyListView.addHeaderView(activity.headView);
        }
    }
}
