package com.dalvivio.activity.facechallenge;

import android.view.View;

import com.dalvivio.entity.info.Basic;
import com.dalvivio.entity.info.GuestTeamInfo;

/**
 * 应战方球队：打开球队信息
 */
class GuestTeamClickListener implements View.OnClickListener {

    private final TeamChallengeDetailActivity activity;
    private final GuestTeamInfo teamInfo;
    private final Basic basic;

    GuestTeamClickListener(TeamChallengeDetailActivity activity, GuestTeamInfo teamInfo, Basic basic) {
        this.activity = activity;
        this.teamInfo = teamInfo;
        this.basic = basic;
    }

    @Override
    public void onClick(View v) {
        activity.gotoTeamInfo(activity, teamInfo.getFancierTeamId(), teamInfo.getFancierTeamImage(), teamInfo.getFancierTeamName(),
                teamInfo.getScore(), teamInfo.getPercent(), teamInfo.getUserName(), teamInfo.getPhone(),
                activity.gathersBean.getFancierBattleId(), basic.getCreateId(), basic.getGuesTcaptainId());
    }
}
