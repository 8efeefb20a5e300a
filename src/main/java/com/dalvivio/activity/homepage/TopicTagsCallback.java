package com.dalvivio.activity.homepage;

import com.dalvivio.activity.baselistmvp.model.MatchRequestApi;
import com.dalvivio.entity.req.NowTopicListEntity;

import java.util.ArrayList;

/**
 * 话题标签到了，放进标签区。
 */
public class TopicTagsCallback implements MatchRequestApi.TopicTagsListener {

    private ActivityTopicSearchActivity activity;

    public TopicTagsCallback(ActivityTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<NowTopicListEntity> tags) {
        activity.showTagList(tags);
    }
}
