package com.dalvivio.util;

import android.content.Context;
import android.view.View;

/**
 * 底部弹出的面板，即 BottomView：getContentView() 取布局，show(canceledOnTouchOutside) 显示，dismiss() 关闭。
 */
public class BottomViewDialog extends BottomView {

	public BottomViewDialog(Context context, int theme, int resource) {
		super(context, theme, resource);
	}

	public View getContentView() {
		return getView();
	}

	public void show(boolean canceledOnTouchOutside) {
		showBottomView(canceledOnTouchOutside);
	}

	public void dismiss() {
		dismissBottomView();
	}
}
