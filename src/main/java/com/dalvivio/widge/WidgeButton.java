package com.dalvivio.widge;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.dalvivio.R;

/**
 * 导航条上的按钮。new WidgeButton(context) 是图片按钮，图片由调用者用 setBackgroundResource 设置；
 * new WidgeButton(context, 文字资源id) 是文字按钮。
 */
public class WidgeButton extends Button {

	public WidgeButton(Context context) {
		// No default button style: no grey background and no minimum size, so an image button is
		// as big as its picture.
		super(context, null, 0);
		setGravity(Gravity.CENTER);
	}

	public WidgeButton(Context context, int textResId) {
		this(context);
		setText(textResId);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		setTextColor(getResources().getColor(R.color.navigation_bar_title_color));
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
	}
}
