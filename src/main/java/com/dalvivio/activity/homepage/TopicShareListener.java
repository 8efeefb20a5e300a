package com.dalvivio.activity.homepage;

import com.dalvivio.activity.adapter.TopicListAdapter;

/**
 * 行里的分享：分享这条动态。
 */
public class TopicShareListener implements TopicListAdapter.ShareListener {

    private HomePresentListActivity activity;

    public TopicShareListener(HomePresentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(int position) {
        activity.shareTopic(position);
    }
}
