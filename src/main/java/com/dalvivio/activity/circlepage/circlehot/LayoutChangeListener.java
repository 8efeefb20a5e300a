package com.dalvivio.activity.circlepage.circlehot;

import android.view.View;

import com.dalvivio.R;

/**
 * 内容区变矮到108dp以下（软键盘弹出）时把表单上移内容高度的40%，恢复后移回。
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

    private final WritePersonalInfoActivity activity;

    LayoutChangeListener(WritePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        View form = v.findViewById(R.id.root_layout);
        float density = activity.getResources().getDisplayMetrics().density;
        if (bottom - top < (int) (108 * density)) {
            form.scrollTo(0, (int) (v.getMeasuredHeight() * 0.4));
        } else {
            form.scrollTo(0, 0);
        }
    }
}
