package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.PersonalSignupActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.util.DataUtil;

/**
 * “我要报名”：没登录先登录；个人赛去填个人报名 (circlehot.PersonalSignupActivity)；
 * 团队赛有队伍就带队伍报名，没有队伍先选或建一支
 */
class SignClickListener implements View.OnClickListener {

    private final FancierMatchDetailActivity activity;

    private final FancierMatchDetailBean matchDetailBean;

    SignClickListener(FancierMatchDetailActivity activity, FancierMatchDetailBean matchDetailBean) {
        this.activity = activity;
        this.matchDetailBean = matchDetailBean;
    }

    @Override
    public void onClick(View v) {
        if (DataCenter.getInstance().getUser() == null) {
            DataUtil.certiLogin(activity);
            return;
        }
        if (matchDetailBean.getNature() == 1) {
            Intent intent = new Intent(activity, PersonalSignupActivity.class);
            intent.putExtra("FancierMatchDetailBean", matchDetailBean);
            activity.gotoActivityForResult(intent, 1096);
        } else if (activity.teamDetailBean != null) {
            activity.goToSignUp(matchDetailBean);
        } else {
            activity.showTeamMoreDialog();
        }
    }
}
