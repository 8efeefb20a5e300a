package com.dalvivio.activity.findpage;

import com.dalvivio.entity.resp.BaseRespBean;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 邀请的回答：成功后提示并关闭页面，失败时提示原因
 */
public class InviteSubmitCallback implements HttpCallBack {

    private final ActivityInvitePeople activity;

    public InviteSubmitCallback(ActivityInvitePeople activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        BaseRespBean entity = EntityParser.getEntity(response.getData(), BaseRespBean.class);
        if (entity == null) {
            activity.toastShow("网络不给力", activity);
        } else if (entity.getIsSuccess()) {
            activity.toastShow("邀请已发出", activity);
            activity.finish();
        } else {
            activity.toastShow(entity.getErrorMsg(), activity);
        }
    }
}
