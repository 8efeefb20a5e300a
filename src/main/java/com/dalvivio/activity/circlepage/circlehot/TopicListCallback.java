package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 圈子动态的答复：第1页替换动态列表，之后的页追加，刷新 adapter
 */
class TopicListCallback implements HttpCallBack {

    private final TeamMemberActivity activity;

    TopicListCallback(TeamMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullDownRefreshComplete();
        activity.listView.onPullUpRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        CTopicEntity entity = RespParser.parse(response, CTopicEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            if (entity.getResponseCode() != null && entity.getResponseCode() == 104) {
                DataUtil.certiLogin(activity, false);
            } else {
                activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            }
            return;
        }
        if (activity.topicPageIndex == 1) {
            activity.topicList.clear();
        }
        ArrayList<TopicListEntity> page = entity.getExtInfo();
        if (page != null) {
            activity.addTopics(page);
        }
        activity.listView.setHasMoreData(entity.getNextPage());
        activity.topicPageIndex++;
        activity.adapter.notifyDataSetChanged();
    }
}
