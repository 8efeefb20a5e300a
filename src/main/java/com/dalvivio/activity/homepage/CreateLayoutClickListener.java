package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.CreateTopicActivity;

/**
 * 发动态：打开发表页，请求码 850，回来时此刻动态从第一页重新加载。
 */
public class CreateLayoutClickListener implements View.OnClickListener {

    private HomePresentListActivity activity;

    public CreateLayoutClickListener(HomePresentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CreateTopicActivity.class), 850);
    }
}
