package com.dalvivio.activity.homepage;

import android.os.Bundle;

import com.dalvivio.activity.ThemeDetailActivity;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;

import java.util.ArrayList;

/**
 * 动态详情（内容、评论、点赞的人）：就是动态详情页，从传来的 "topicList" 和 "position" 取出这条动态，
 * 作为它读的 "TopicId" 和 "bean" 交给它。
 */
public class CommentDetailListActivity extends ThemeDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<TopicListEntity> topicList = (ArrayList<TopicListEntity>) getIntent().getSerializableExtra("topicList");
        int position = getIntent().getIntExtra("position", -1);
        if (topicList != null && position >= 0 && position < topicList.size()) {
            TopicItemBean topic = topicList.get(position).getTopic();
            if (topic != null) {
                getIntent().putExtra("TopicId", topic.getTopicId());
                getIntent().putExtra("bean", topic);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
