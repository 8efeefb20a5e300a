package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 邀请的答复：成功后清除勾选，告诉上一页并关闭
 */
class InviteMembersCallback implements HttpCallBack {

    private final MemberInviteActivity activity;

    InviteMembersCallback(MemberInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        activity.rightButton.setEnabled(true);
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
            return;
        }
        if (entity.getIsSuccess()) {
            activity.toastShow("邀请已发送", activity);
            activity.clearSelection();
            activity.setResult(MemberInviteActivity.RESULT_OK);
            activity.finish();
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
