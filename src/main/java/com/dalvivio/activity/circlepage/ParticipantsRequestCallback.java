package com.dalvivio.activity.circlepage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.TopicNewPeopleBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 参与人员的应答：第一页替换列表，后面的页接在后面，通知 adapter；最多列 PARTICIPANT_LIMIT 人
 */
class ParticipantsRequestCallback implements HttpCallBack {

    private final TopicParticipantActivity activity;

    ParticipantsRequestCallback(TopicParticipantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null)
            activity.newprogress.dismiss();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.onPullDownRefreshComplete();
        BaseRespEntity answer = BaseApiClient.readAnswer(response);
        if (answer == null)
            return;
        if (!answer.getIsSuccess()) {
            activity.toastShow(DataUtil.cs(answer.getErrorMsg()), activity);
        }
        ArrayList<TopicNewPeopleBean> list = null;
        if (answer.getIsSuccess() && !DataUtil.isNull(answer.getExtInfo())) {
            try {
                list = new Gson().fromJson(answer.getExtInfo(),
                        new TypeToken<ArrayList<TopicNewPeopleBean>>() {
                        }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        if (activity.PageIndex == 1)
            activity.participants.clear();
        if (list != null)
            activity.participants.addAll(list);
        activity.refreshListView.setHasMoreData(answer.getNextPage()
                && activity.participants.size() < TopicParticipantActivity.PARTICIPANT_LIMIT);
        activity.adapter.notifyDataSetChanged();
        activity.showEmptyView();
    }
}
