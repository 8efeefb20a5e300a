package com.dalvivio.activity.homepage;

import android.view.MotionEvent;
import android.view.View;

/**
 * 报名理由是多行输入框：手指在它上面时由它自己滚动，外面的 ScrollView 不抢。
 */
public class ReasonTouchListener implements View.OnTouchListener {

    private HomeWriteSignActivity activity;

    public ReasonTouchListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        activity.scrollView.requestDisallowInterceptTouchEvent(!up);
        return false;
    }
}
