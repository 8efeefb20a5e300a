package com.dalvivio.activity.msgpage;

import com.dalvivio.entity.resp.BaseRespBean;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 答复球队的邀请的回答：成功后这一行记为已回复，不再显示按钮
 */
public class TeamInviteReplyCallback implements HttpCallBack {

    private final MsgCrazyerListActivity activity;
    private final int position;

    public TeamInviteReplyCallback(MsgCrazyerListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        BaseRespBean entity = EntityParser.getEntity(response.getData(), BaseRespBean.class);
        if (entity == null) {
            activity.toastShow("网络不给力", activity);
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (position >= 0 && position < activity.messages.size()) {
            activity.messages.get(position).setStateType(3);
            activity.messages.get(position).setShowBtn(false);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
