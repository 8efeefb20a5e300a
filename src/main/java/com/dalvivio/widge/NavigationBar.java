package com.dalvivio.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.R;

/**
 * 系统导航条：左边菜单、中间标题（或中间菜单）、右边菜单。
 */
public class NavigationBar extends RelativeLayout {

	private LinearLayout leftMenuBar;
	private LinearLayout rightMenuBar;
	private TextView titleView;
	/** 中间菜单，设置后代替标题显示 */
	private View centerMenu;

	public NavigationBar(Context context) {
		super(context);
		init(context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int padding = dp(10);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(getResources().getColor(R.color.navigation_bar_title_color));
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		leftMenuBar = new LinearLayout(context);
		leftMenuBar.setGravity(Gravity.CENTER_VERTICAL);
		leftMenuBar.setPadding(padding, 0, padding, 0);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(leftMenuBar, leftParams);

		rightMenuBar = new LinearLayout(context);
		rightMenuBar.setGravity(Gravity.CENTER_VERTICAL);
		rightMenuBar.setPadding(padding, 0, padding, 0);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightMenuBar, rightParams);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setAppWidgeTitle(CharSequence title) {
		showTitle();
		titleView.setText(title);
	}

	public void setAppWidgeTitle(int titleResId) {
		setAppWidgeTitle(getResources().getText(titleResId));
	}

	/**
	 * 标题右边带图标（resId 为 -1 时不带），点击标题调用 listener。
	 */
	public void setAppWidgeTitle(String title, int resId, View.OnClickListener listener) {
		setAppWidgeTitle(title);
		titleView.setCompoundDrawablePadding(dp(4));
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId == -1 ? 0 : resId, 0);
		titleView.setOnClickListener(listener);
	}

	/** 导航条背景 */
	public void setBgImageView(int resId) {
		setBackgroundResource(resId);
	}

	public void setCenterMenu(WidgeButton button) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		setCenterMenu(button, params);
	}

	public void setCenterMenu(View view, RelativeLayout.LayoutParams menuLayoutParams) {
		if (centerMenu != null) {
			removeView(centerMenu);
		}
		centerMenu = view;
		titleView.setVisibility(View.GONE);
		addView(view, menuLayoutParams);
	}

	private void showTitle() {
		if (centerMenu != null) {
			removeView(centerMenu);
			centerMenu = null;
		}
		titleView.setVisibility(View.VISIBLE);
	}

	/** 左边显示一段文字 */
	public void setLeftContent(String content) {
		leftMenuBar.removeAllViews();
		leftMenuBar.addView(newContentView(content));
	}

	/** 右边显示一段文字（字符串资源id） */
	public void setRightContent(int content) {
		rightMenuBar.removeAllViews();
		rightMenuBar.addView(newContentView(getResources().getText(content)));
	}

	private TextView newContentView(CharSequence content) {
		TextView textView = new TextView(getContext());
		textView.setText(content);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(getResources().getColor(R.color.navigation_bar_title_color));
		return textView;
	}

	public void setLeftMenu(WidgeButton button) {
		setLeftMenus(new WidgeButton[] { button });
	}

	public void setLeftMenus(WidgeButton[] buttons) {
		setMenus(leftMenuBar, buttons);
	}

	public void setRightMenu(WidgeButton button) {
		setRightMenus(new WidgeButton[] { button });
	}

	public void setRightMenus(WidgeButton[] buttons) {
		setMenus(rightMenuBar, buttons);
	}

	private void setMenus(LinearLayout menuBar, WidgeButton[] buttons) {
		menuBar.removeAllViews();
		for (int i = 0; i < buttons.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				params.leftMargin = dp(10);
			}
			menuBar.addView(buttons[i], params);
		}
	}

	/** 右边菜单区域 */
	public View getRightMenuBar() {
		return rightMenuBar;
	}

	/**
	 * 点击标题时列表回到顶部。
	 */
	public void setAppWidgeTitle(String title, final ListView listView) {
		setAppWidgeTitle(title);
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
	}
}
