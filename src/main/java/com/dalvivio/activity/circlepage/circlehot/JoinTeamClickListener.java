package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

/**
 * 加入球队：打开本圈子的团队龙虎榜选球队加入（Sign -1：加入后把球队交回），回到本页（请求码 2501）
 */
class JoinTeamClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    JoinTeamClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DragonTigerActivity.class);
        intent.putExtra("FancierCircleId", activity.circleId);
        intent.putExtra("DragonTigerType", 2);
        intent.putExtra("Sign", -1);
        activity.startActivityForResult(intent, 2501);
    }
}
