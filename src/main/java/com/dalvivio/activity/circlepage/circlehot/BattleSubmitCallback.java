package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 发起约战的答复：成功后告诉上一页并关闭；失败时可再次提交
 */
class BattleSubmitCallback implements HttpCallBack {

    private final YueTeamActivity activity;

    BattleSubmitCallback(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        activity.confirmButton.setClickable(true);
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
        } else if (entity.getIsSuccess()) {
            activity.toastShow("约战已发起", activity);
            activity.setResult(YueTeamActivity.RESULT_OK);
            activity.finish();
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
