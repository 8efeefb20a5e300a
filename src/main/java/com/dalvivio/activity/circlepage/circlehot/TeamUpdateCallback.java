package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 修改球队的答复：成功后告诉上一页（球队详情重新加载）并关闭
 */
class TeamUpdateCallback implements HttpCallBack {

    private final CreateTeamActivity activity;

    TeamUpdateCallback(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.confirmButton.setEnabled(true);
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
            return;
        }
        if (entity.getIsSuccess()) {
            activity.toastShow("球队信息已修改", activity);
            activity.setResult(CreateTeamActivity.RESULT_OK);
            activity.finish();
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
