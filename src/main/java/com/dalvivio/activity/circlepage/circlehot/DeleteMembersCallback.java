package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 删除成员的答复：成功后从第1页重新加载成员，并告诉上一页球队有变化
 */
class DeleteMembersCallback implements HttpCallBack {

    private final MemberDeleteActivity activity;

    DeleteMembersCallback(MemberDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.rightButton.setEnabled(true);
        BaseRespEntity entity = RespParser.parse(response, BaseRespEntity.class);
        if (entity == null) {
            activity.toastShow("网络请求超时，请稍后重试", activity);
            return;
        }
        if (entity.getIsSuccess()) {
            activity.toastShow("删除成功", activity);
            activity.setResult(MemberDeleteActivity.RESULT_OK);
            activity.PageIndex = 1;
            activity.loadMembers(activity.keyword);
        } else {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
        }
    }
}
