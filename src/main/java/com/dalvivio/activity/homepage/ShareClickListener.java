package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 标题栏的分享：活动详情有活动时分享活动，否则分享进来时带的图；详情页分享它的活动。
 */
public class ShareClickListener implements View.OnClickListener {

    private HomeActivityUrlActivity activityUrlActivity;
    private HomeUrlActivity urlActivity;

    public ShareClickListener(HomeActivityUrlActivity activity) {
        this.activityUrlActivity = activity;
    }

    public ShareClickListener(HomeUrlActivity activity) {
        this.urlActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (urlActivity != null) {
            urlActivity.share();
        } else if (activityUrlActivity.compaign != null) {
            activityUrlActivity.shareActivity();
        } else {
            activityUrlActivity.shareCircleBean();
        }
    }
}
