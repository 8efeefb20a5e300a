package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Intent;

import com.google.gson.Gson;
import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 订单的应答：带着订单去付款 (付好后回到请求码 1096，详情重新加载)
 */
class OrderStateCallback implements HttpCallBack {

    private final FancierMatchDetailActivity activity;

    OrderStateCallback(FancierMatchDetailActivity activity) {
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
            if (answer.getResponseCode() != null && answer.getResponseCode() == 104) {
                DataUtil.certiLogin(activity);
                return;
            }
            activity.toastShow(DataUtil.cs(answer.getErrorMsg()), activity);
            return;
        }
        MatchOrderDetailBean order;
        try {
            order = new Gson().fromJson(answer.getExtInfo(), MatchOrderDetailBean.class);
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(activity, FancierMatchPayActivity.class);
        intent.putExtra("MatchOrderDetailBean", order);
        activity.gotoActivityForResult(intent, 1096);
    }
}
