package com.dalvivio.activity.homepage;

import android.view.View;

/**
 * 标题栏的返回：详情页交给 closePage，达人列表直接关掉。
 */
public class BackClickListener implements View.OnClickListener {

    private HomeUrlActivity urlActivity;
    private HomeTopManListActivity topManActivity;

    public BackClickListener(HomeUrlActivity activity) {
        this.urlActivity = activity;
    }

    public BackClickListener(HomeTopManListActivity activity) {
        this.topManActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (urlActivity != null) {
            urlActivity.closePage();
        } else {
            topManActivity.finish();
        }
    }
}
