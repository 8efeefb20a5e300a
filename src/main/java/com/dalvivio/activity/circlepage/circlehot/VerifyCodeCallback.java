package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 获取验证码的答复：成功提示已发送，失败显示原因
 */
class VerifyCodeCallback implements HttpCallBack {

    private final YueTeamActivity activity;

    VerifyCodeCallback(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
        } else if (entity.getIsSuccess()) {
            activity.toastShow("验证码已发送", activity);
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
