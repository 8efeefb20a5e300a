package com.dalvivio.activity.circlepage;

import android.view.View;

/**
 * 参与话题人员页的返回键：关闭界面
 */
class TopicBackClickListener implements View.OnClickListener {

    private final TopicParticipantActivity activity;

    TopicBackClickListener(TopicParticipantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
