package com.dalvivio.widge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字按钮系统导航条（activity_base 的 R.id.navigationBar_TextButton）：菜单是文字 WidgeButton，
 * 用法同 NavigationBar。
 */
public class NavigationBar_TextButton extends NavigationBar {

	public NavigationBar_TextButton(Context context) {
		super(context);
	}

	public NavigationBar_TextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
