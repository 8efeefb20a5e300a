package com.dalvivio.activity.circlepage.circlehot;

import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.req.CircleActivityEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

/**
 * 圈子活动的答复：第1页替换活动列表，之后的页追加，刷新 adapter
 */
class ActivityListCallback implements HttpCallBack {

    private final TeamMemberActivity activity;

    ActivityListCallback(TeamMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.listView.onPullDownRefreshComplete();
        activity.listView.onPullUpRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        CircleActivityEntity entity = RespParser.parse(response, CircleActivityEntity.class);
        if (entity == null) {
            return;
        }
        if (!entity.getIsSuccess()) {
            if (entity.getResponseCode() != null && entity.getResponseCode() == 104) {
                DataUtil.certiLogin(activity, false);
            } else {
                activity.toastShow(DataUtil.cs(entity.getErrorMsg()), activity);
            }
            return;
        }
        if (activity.activityPageIndex == 1) {
            activity.activityList.clear();
        }
        ArrayList<CircleActivityBean> page = entity.getExtInfo();
        if (page != null) {
            activity.addActivities(page);
        }
        activity.listView.setHasMoreData(entity.getNextPage());
        activity.activityPageIndex++;
        activity.adapter.notifyDataSetChanged();
    }
}
