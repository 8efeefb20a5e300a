package com.dalvivio.activity.homepage;

import com.google.gson.Gson;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.api.BaseApiCallback;

/**
 * 活动详情的回答：关掉等待框，把活动交给界面显示。
 */
public class ActivityDetailCallback extends BaseApiCallback<BaseRespEntity> {

    private HomeActivityUrlActivity activity;

    public ActivityDetailCallback(HomeActivityUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(BaseRespEntity entity) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        if (entity == null) {
            return;
        }
        try {
            activity.compaign = new Gson().fromJson(entity.getExtInfo(), CompaignBean.class);
        } catch (Exception e) {
            return;
        }
        activity.loadActivityInfo();
    }
}
