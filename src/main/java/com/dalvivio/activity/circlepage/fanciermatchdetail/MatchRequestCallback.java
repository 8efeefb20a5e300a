package com.dalvivio.activity.circlepage.fanciermatchdetail;

import com.google.gson.Gson;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 赛事详情的应答：记下赛事并显示
 */
class MatchRequestCallback implements HttpCallBack {

    private final FancierMatchDetailActivity activity;

    MatchRequestCallback(FancierMatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null)
            activity.newprogress.dismiss();
        BaseRespEntity answer = BaseApiClient.readAnswer(response);
        if (answer == null)
            return;
        if (!answer.getIsSuccess()) {
            activity.toastShow(DataUtil.cs(answer.getErrorMsg()), activity);
            return;
        }
        FancierMatchDetailBean bean;
        try {
            bean = new Gson().fromJson(answer.getExtInfo(), FancierMatchDetailBean.class);
        } catch (Exception e) {
            return;
        }
        activity.detailBean = bean;
        activity.bindMatchDetail(bean);
    }
}
