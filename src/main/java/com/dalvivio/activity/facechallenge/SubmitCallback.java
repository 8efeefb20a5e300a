package com.dalvivio.activity.facechallenge;

import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.common.AppStatus;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 提交应战的答复：成功后圈子页回来时重新加载约战，告诉上一页并关闭；失败显示原因
 */
class SubmitCallback implements HttpCallBack {

    private final TeamChallengeActivity activity;

    SubmitCallback(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        BaseRespBean entity = EntityParser.getEntity(response.getData(), BaseRespBean.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
        } else if (entity.getIsSuccess()) {
            activity.toastShow("应战成功", activity);
            AppStatus.refreshState = -1;
            activity.setResult(TeamChallengeActivity.RESULT_OK);
            activity.finish();
        } else if (entity.getResponseCode() != null && entity.getResponseCode() == 104) {
            DataUtil.certiLogin(activity);
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
