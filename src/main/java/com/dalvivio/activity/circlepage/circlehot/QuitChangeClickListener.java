package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

/**
 * 转让球队：打开成员列表选择接任的队长，结果回到本页的 onActivityResult
 */
class QuitChangeClickListener implements View.OnClickListener {

    private final MemberQuitActivity activity;

    QuitChangeClickListener(MemberQuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MemberTeansferActivity.class);
        intent.putExtra("FancierTeamId", activity.teamId);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
