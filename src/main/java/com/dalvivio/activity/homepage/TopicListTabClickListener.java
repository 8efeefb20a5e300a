package com.dalvivio.activity.homepage;

import android.view.View;

import com.dalvivio.R;

/**
 * 话题列表的两个标签：左边 typeOne，右边 typeThree。点到另一个标签时标出它并从第一页加载。
 */
public class TopicListTabClickListener implements View.OnClickListener {

    private HomeTopicListActivity activity;

    public TopicListTabClickListener(HomeTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean left = v.getId() == R.id.left_layout;
        String type = left ? activity.typeOne : activity.typeThree;
        if (type.equals(activity.lastType)) {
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
        activity.lastType = type;
        activity.newProgress(activity);
        activity.loadTopics(type);
    }
}
