package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.view.View;

import com.dalvivio.base.NfBaseActivity;

/**
 * 标题栏的分享：弹出分享面板 (分享的内容在绑定赛事时已经设好)
 */
class ShareClickListener implements View.OnClickListener {

    private final NfBaseActivity activity;

    ShareClickListener(NfBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopwindow();
    }
}
