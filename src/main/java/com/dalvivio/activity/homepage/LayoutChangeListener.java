package com.dalvivio.activity.homepage;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出（窗口可见部分少了四分之一以上）且有输入框拿着焦点时，滚动表单让它露出来。
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private HomeWriteSignActivity activity;
    private boolean keyboardShown = false;

    public LayoutChangeListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = decorView.getHeight();
        boolean shown = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
        if (shown && !keyboardShown && activity.getCurrentFocus() != null) {
            activity.scrollToField();
        }
        keyboardShown = shown;
    }
}
