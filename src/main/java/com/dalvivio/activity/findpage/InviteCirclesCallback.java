package com.dalvivio.activity.findpage;

import com.dalvivio.entity.info.CircleListInviteBean;
import com.dalvivio.entity.info.InviteCircleListBean;
import com.dalvivio.entity.req.InviteCircleEntity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.valuebeen.response.ResultResponse;

/**
 * 可邀请圈子的回答：第一页替换列表，之后的页追加（都未勾选），再通知适配器
 */
public class InviteCirclesCallback implements HttpCallBack {

    private final ActivityInvitePeople activity;

    public InviteCirclesCallback(ActivityInvitePeople activity) {
        this.activity = activity;
    }

    @Override
    public void execute(ResultResponse response) {
        activity.refreshList.onPullUpRefreshComplete();
        activity.refreshList.onPullDownRefreshComplete();
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        InviteCircleEntity entity = EntityParser.getEntity(response.getData(), InviteCircleEntity.class);
        if (entity == null) {
            activity.updateEmptyView();
            return;
        }
        if (!entity.getIsSuccess()) {
            activity.toastShow(entity.getErrorMsg(), activity);
            return;
        }
        if (activity.pageIndex == 1) {
            activity.circles.clear();
        }
        if (entity.getExtInfo() != null) {
            for (InviteCircleListBean circle : entity.getExtInfo()) {
                activity.circles.add(new CircleListInviteBean(circle, false));
            }
        }
        activity.hasMore = entity.getNextPage();
        activity.refreshList.setHasMoreData(activity.hasMore);
        activity.pageIndex++;
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
