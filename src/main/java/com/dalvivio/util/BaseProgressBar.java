package com.dalvivio.util;

import android.app.Dialog;
import android.content.Context;

import com.dalvivio.R;

/**
 * 等待对话框 (布局 view_progressbar)，请求发出时显示，回答到了 dismiss。
 */
public class BaseProgressBar {

    private Dialog dialog;

    /**
     * 可以按返回键或点外面取消
     */
    public BaseProgressBar(Context context) {
        this(context, true);
    }

    /**
     * @param isdismiss true 时按返回键或点外面取消，false 时只能由代码关闭
     */
    public BaseProgressBar(Context context, boolean isdismiss) {
        dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.view_progressbar);
        dialog.setCancelable(isdismiss);
        dialog.setCanceledOnTouchOutside(isdismiss);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
