package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

/**
 * 更多设置：展开或收起更多设置，箭头随之转向
 */
class ShowMoreClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    ShowMoreClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isShowMore = !activity.isShowMore;
        activity.moreInstallLayout.setVisibility(activity.isShowMore ? View.VISIBLE : View.GONE);
        activity.installArrow.setRotation(activity.isShowMore ? 90 : 0);
    }
}
