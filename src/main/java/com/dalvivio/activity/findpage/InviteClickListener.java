package com.dalvivio.activity.findpage;

import android.view.View;

import com.dalvivio.entity.info.CircleListInviteBean;

/**
 * 邀请按钮：收集勾选的圈子，一起发出邀请
 */
public class InviteClickListener implements View.OnClickListener {

    private final ActivityInvitePeople activity;

    public InviteClickListener(ActivityInvitePeople activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.circleIds.clear();
        for (CircleListInviteBean circle : activity.circles) {
            if (Boolean.TRUE.equals(circle.getChecked()) && circle.getCircleListBean() != null) {
                activity.circleIds.add(circle.getCircleListBean().getCircleId());
            }
        }
        if (activity.circleIds.isEmpty()) {
            activity.toastShow("请选择要邀请加入的圈子", activity);
            return;
        }
        activity.submitInvite();
    }
}
