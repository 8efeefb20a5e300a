package com.dalvivio.activity.homepage;

import com.google.gson.Gson;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.zensarex.basic.api.BaseApiCallback;

/**
 * 活动详情的回答：关掉等待框，有活动时换上它并重新显示。
 */
public class DetailResponseCallback extends BaseApiCallback<BaseRespEntity> {

    private HomeUrlActivity activity;

    public DetailResponseCallback(HomeUrlActivity activity) {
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
        CompaignBean compaign;
        try {
            compaign = new Gson().fromJson(entity.getExtInfo(), CompaignBean.class);
        } catch (Exception e) {
            return;
        }
        if (compaign != null) {
            activity.compaignBean = compaign;
            activity.refreshViews();
        }
    }
}
