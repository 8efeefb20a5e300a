package com.dalvivio.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的面板 (分享、拍照/相册、时间选择等)。布局在构造时就展开，所以 getView()
 * 在 showBottomView 之前就能找控件；每个实例只显示一次。
 */
public class BottomView {

    private Context context;
    private int theme;
    private View convertView;
    private int animationStyle;
    private Dialog bv;

    /**
     * @param theme    对话框的主题，如 R.style.BottomViewTheme_Defalut
     * @param resource 面板的布局
     */
    public BottomView(Context context, int theme, int resource) {
        this.context = context;
        this.theme = theme;
        this.convertView = LayoutInflater.from(context).inflate(resource, null);
    }

    /**
     * @param canceledOnTouchOutside true 时点面板外面关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        bv = new Dialog(context, theme);
        bv.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bv.setContentView(convertView);
        bv.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = bv.getWindow();
        // 贴底、占满宽度
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        bv.show();
    }

    /**
     * 弹出和关闭的动画，如 R.style.BottomToTopAnim
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        if (bv != null) {
            bv.getWindow().setWindowAnimations(animationStyle);
        }
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        if (bv != null && bv.isShowing()) {
            bv.dismiss();
        }
    }
}
