package com.dalvivio.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * activity_base 的根布局（R.id.root）。窗口因软键盘改变大小时，它随之重新布局。
 */
public class ResizeRelativeLayout extends RelativeLayout {

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
