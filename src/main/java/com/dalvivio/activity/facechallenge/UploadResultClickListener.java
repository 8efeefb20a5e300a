package com.dalvivio.activity.facechallenge;

import android.view.View;

import com.dalvivio.R;
import com.dalvivio.view.dialog.GameResultDialog;

/**
 * 上传比赛结果：在对话框里填两边的比分后提交
 */
class UploadResultClickListener implements View.OnClickListener {

    private final TeamChallengeDetailActivity activity;

    UploadResultClickListener(TeamChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameResultDialog dialog = new GameResultDialog(activity, R.style.add_dialog, activity.homeName, activity.guestName);
        dialog.setReadGameScore(new GameResultDialog.ReadGameScore() {
            @Override
            public void onShow(int homeTeamScore, int guestTeamScore) {
                activity.submitScore(activity.gathersBean.getFancierBattleId(), homeTeamScore, guestTeamScore);
            }
        });
        dialog.show();
    }
}
