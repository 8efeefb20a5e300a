package com.dalvivio.util;

import android.content.Context;

/**
 * 界面的等待框 (BaseProgressBar)：showProgress() 显示，dismissProgress() 关闭。
 */
public class ProgressHelper {

    private BaseProgressBar progressBar;

    public ProgressHelper(Context context, boolean cancelable) {
        progressBar = new BaseProgressBar(context, cancelable);
    }

    public void showProgress() {
        progressBar.show();
    }

    public void dismissProgress() {
        progressBar.dismiss();
    }
}
