package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.FindTrainSignupActivity;
import com.dalvivio.entity.info.CompaignBean;

/**
 * 报名按钮：活动打开活动报名表，课程打开课程预约；活动详情还没到时不动。
 */
public class SignUpClickListener implements View.OnClickListener {

    private HomeUrlActivity urlActivity;
    private HomeActivityUrlActivity activityUrlActivity;

    public SignUpClickListener(HomeUrlActivity activity) {
        this.urlActivity = activity;
    }

    public SignUpClickListener(HomeActivityUrlActivity activity) {
        this.activityUrlActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activityUrlActivity != null) {
            openSignForm(activityUrlActivity.compaign, v);
        } else if (urlActivity.compaignBean != null) {
            openSignForm(urlActivity.compaignBean, v);
        } else if (urlActivity.trainBean != null) {
            Intent intent = new Intent(urlActivity, FindTrainSignupActivity.class);
            intent.putExtra("CourseID", urlActivity.trainBean.getID());
            urlActivity.startActivity(intent);
        }
    }

    private void openSignForm(CompaignBean compaign, View v) {
        if (compaign != null) {
            Intent intent = new Intent(v.getContext(), HomeWriteSignActivity.class);
            intent.putExtra("ActivityBean", compaign);
            v.getContext().startActivity(intent);
        }
    }
}
