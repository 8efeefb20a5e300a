package com.dalvivio.activity.findpage;

import com.dalvivio.entity.resp.BaseRespBean;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 关注的回答：成功后翻转点过的关注按钮，失败时提示原因
 */
public class FollowCallback implements HttpCallBack {

    private final ActivitySearchPeople activity;

    public FollowCallback(ActivitySearchPeople activity) {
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
            activity.updateFollowState();
        } else {
            activity.toastShow(entity.getErrorMsg(), activity);
        }
    }
}
