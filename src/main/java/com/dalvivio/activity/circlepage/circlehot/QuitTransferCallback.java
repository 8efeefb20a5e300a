package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 转让球队的答复：成功后告诉上一页（球队详情重新加载）并关闭
 */
class QuitTransferCallback implements HttpCallBack {

    private final MemberQuitActivity activity;

    QuitTransferCallback(MemberQuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
            return;
        }
        if (entity.getIsSuccess()) {
            activity.toastShow("转让成功", activity);
            activity.setResult(MemberQuitActivity.RESULT_OK);
            activity.finish();
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
