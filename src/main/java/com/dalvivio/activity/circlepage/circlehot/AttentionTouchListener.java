package com.dalvivio.activity.circlepage.circlehot;

import android.view.MotionEvent;
import android.view.View;

/**
 * 注意事项输入框：按住时由输入框自己滚动多行文字，不让外层的 ScrollView 抢走
 */
class AttentionTouchListener implements View.OnTouchListener {

    private final YueTeamActivity activity;

    AttentionTouchListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean release = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        v.getParent().requestDisallowInterceptTouchEvent(!release);
        return false;
    }
}
