package com.dalvivio.activity.findpage;

import android.view.View;

import com.dalvivio.entity.req.FancierCircleEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 发烧友圈的回答：用回答的圈子替换网格，没有圈子时显示空白图
 */
public class FancierCallback implements HttpCallBack {

    private final ChooseFancierCircleActivity activity;

    public FancierCallback(ChooseFancierCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        FancierCircleEntity entity = EntityParser.getEntity(response.getData(), FancierCircleEntity.class);
        if (entity != null && !entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
        }
        activity.circles.clear();
        if (entity != null && entity.getIsSuccess() && entity.getExtInfo() != null) {
            activity.circles.addAll(entity.getExtInfo());
        }
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.circles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
