package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.R;

/**
 * 试训开关：切换是否允许试训，并换开关图标和文字
 */
class TeamTrialToggleListener implements View.OnClickListener {

    private final CreateTeamActivity activity;

    TeamTrialToggleListener(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isTrial = !activity.isTrial;
        if (activity.isTrial) {
            activity.rightIcon.setImageResource(R.drawable.btn_fq_open);
            activity.rightText.setText(R.string.team_right_yes);
        } else {
            activity.rightIcon.setImageResource(R.drawable.btn_fq_close);
            activity.rightText.setText(R.string.team_right_no);
        }
    }
}
