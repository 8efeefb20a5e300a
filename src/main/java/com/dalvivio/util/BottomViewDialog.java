package com.dalvivio.util;

import android.content.Context;

/**
 * 底部弹出的面板 (BottomView)，show/dismiss 是 showBottomView/dismissBottomView 的另一种叫法。
 */
public class BottomViewDialog extends BottomView {

	public BottomViewDialog(Context context, int theme, int resource) {
		super(context, theme, resource);
	}

	public void show(boolean canceledOnTouchOutside) {
		showBottomView(canceledOnTouchOutside);
	}

	public void dismiss() {
		dismissBottomView();
	}
}
