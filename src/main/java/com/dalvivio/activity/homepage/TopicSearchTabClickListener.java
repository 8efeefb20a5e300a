package com.dalvivio.activity.homepage;

import android.view.View;

import com.dalvivio.R;

/**
 * 话题搜索的两个标签，与话题列表的一样：左边 "1"，右边 "3"。点到另一个标签时标出它并从第一页加载。
 */
public class TopicSearchTabClickListener implements View.OnClickListener {

    private HomeTopicSearchActivity activity;

    public TopicSearchTabClickListener(HomeTopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean left = v.getId() == R.id.left_layout;
        String type = left ? "1" : "3";
        if (type.equals(activity.currentType)) {
            return;
        }
        activity.resetList();
        int color = activity.getResources().getColor(activity.selectedColor);
        if (left) {
            activity.leftText.setTextColor(color);
            activity.leftGap.setVisibility(View.VISIBLE);
        } else {
            activity.rightText.setTextColor(color);
            activity.rightGap.setVisibility(View.VISIBLE);
        }
        activity.currentType = type;
        activity.newProgress(activity);
        activity.loadTopics(type);
    }
}
