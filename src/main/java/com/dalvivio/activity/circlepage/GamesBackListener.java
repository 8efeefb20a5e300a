package com.dalvivio.activity.circlepage;

import android.view.View;

/**
 * 赛事列表的返回键：关闭界面
 */
class GamesBackListener implements View.OnClickListener {

    private final ActivityGamesListActivity activity;

    GamesBackListener(ActivityGamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
