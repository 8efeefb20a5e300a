package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.View;

import com.dalvivio.entity.info.NowTopicBean;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.view.flowlayout.TagFlowLayout;

/**
 * 点标签打开这个话题的页面。
 */
public class TagClickListener implements TagFlowLayout.OnTagClickListener {

    private ActivityTopicSearchActivity activity;

    public TagClickListener(ActivityTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, TagFlowLayout parent) {
        NowTopicBean topic = ((NowTopicListEntity) view.getTag()).getNowtopicinfo();
        if (topic == null) {
            return false;
        }
        Intent intent = new Intent(activity, HomeTopicDetailListActivity.class);
        intent.putExtra("TopicID", topic.getTopicID());
        intent.putExtra("TopicName", topic.getTopicName());
        activity.startActivity(intent);
        return true;
    }
}
