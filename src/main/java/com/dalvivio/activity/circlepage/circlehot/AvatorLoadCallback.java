package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.TeamAvatorBean;
import com.dalvivio.entity.req.TeamAvatorEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 系统头像的答复：填入头像列表并刷新 adapter，没有头像时显示"暂无数据"
 */
class AvatorLoadCallback implements HttpCallBack {

    private final ChooseTeamAvatorActivity activity;

    AvatorLoadCallback(ChooseTeamAvatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullDownRefreshComplete();
        activity.listView.onPullUpRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        TeamAvatorEntity entity = RespParser.parse(response, TeamAvatorEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            return;
        }
        ArrayList<TeamAvatorBean> items = entity.getExtInfo() == null ? null : entity.getExtInfo().getItems();
        activity.avators.clear();
        if (items != null) {
            activity.avators.addAll(items);
        }
        activity.listView.setHasMoreData(false);
        activity.adapter.notifyDataSetChanged();
        activity.checkEmpty(activity.adapter, items);
    }
}
