package com.dalvivio.activity.facechallenge;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.DragonTigerActivity;

/**
 * 加入球队：打开本圈子的团队龙虎榜选球队加入（Sign -1：加入后把球队交回），回到本页（请求码 2501）
 */
class JoinClickListener implements View.OnClickListener {

    private final TeamChallengeActivity activity;

    JoinClickListener(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DragonTigerActivity.class);
        if (activity.guessCircleBean != null) {
            intent.putExtra("FancierCircleId", activity.guessCircleBean.getFancierCircleId());
        }
        intent.putExtra("DragonTigerType", 2);
        intent.putExtra("Sign", -1);
        activity.gotoActivityForResult(intent, 2501);
    }
}
