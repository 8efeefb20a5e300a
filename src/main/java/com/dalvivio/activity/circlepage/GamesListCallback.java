package com.dalvivio.activity.circlepage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事列表的应答：第一页替换列表，后面的页接在后面，然后通知 adapter；没有赛事时显示空页面
 */
class GamesListCallback implements HttpCallBack {

    private final ActivityGamesListActivity activity;

    GamesListCallback(ActivityGamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null)
            activity.newprogress.dismiss();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.onPullDownRefreshComplete();
        BaseRespEntity answer = BaseApiClient.readAnswer(response);
        boolean firstPage = activity.PageIndex == 1;
        // 这一页没有取到：页数退回，下次上拉再取同一页
        if ((answer == null || !answer.getIsSuccess()) && !firstPage)
            activity.PageIndex--;
        if (answer == null)
            return;
        if (!answer.getIsSuccess()) {
            if (answer.getResponseCode() != null && answer.getResponseCode() == 104) {
                DataUtil.certiLogin(activity);
                return;
            }
            activity.toastShow(DataUtil.cs(answer.getErrorMsg()), activity);
        }
        List<FancierMatchDetailBean> list = null;
        if (answer.getIsSuccess() && !DataUtil.isNull(answer.getExtInfo())) {
            try {
                list = new Gson().fromJson(answer.getExtInfo(),
                        new TypeToken<ArrayList<FancierMatchDetailBean>>() {
                        }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        if (firstPage)
            activity.gamesList.clear();
        if (list != null)
            activity.gamesList.addAll(list);
        activity.refreshListView.setHasMoreData(answer.getNextPage());
        activity.adapter.notifyDataSetChanged();
        // 第一页就没有赛事时显示空页面
        if (firstPage)
            activity.handleEmptyResult(list);
    }
}
