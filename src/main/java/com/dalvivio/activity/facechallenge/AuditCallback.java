package com.dalvivio.activity.facechallenge;

import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 审核约战结果的答复：提示已提交或失败原因
 */
class AuditCallback implements HttpCallBack {

    private final TeamChallengeDetailActivity activity;

    AuditCallback(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        BaseRespBean entity = EntityParser.getEntity(response.getData(), BaseRespBean.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
        } else if (entity.getIsSuccess()) {
            activity.toastShow("审核结果已提交", activity);
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
