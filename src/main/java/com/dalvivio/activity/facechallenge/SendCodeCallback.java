package com.dalvivio.activity.facechallenge;

import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 获取验证码的答复：成功提示已发送；失败显示原因，停下倒计时，可重新获取
 */
class SendCodeCallback implements HttpCallBack {

    private final TeamChallengeActivity activity;

    SendCodeCallback(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        BaseRespBean entity = EntityParser.getEntity(response.getData(), BaseRespBean.class);
        if (entity != null && entity.getIsSuccess()) {
            activity.toastShow("验证码已发送", activity);
            return;
        }
        activity.toastShow(entity == null ? "网络请求超时，请稍后重试" : DataUtil.cs(entity.getErrorMsg()), activity);
        if (activity.resendCodeTimer != null) {
            activity.resendCodeTimer.cancel();
        }
        activity.phoneActionView.setText("重新验证");
        activity.phoneActionView.setClickable(true);
    }
}
