package com.dalvivio.view.scrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动循环翻页的 ViewPager：startAutoScroll 之后每隔 interval 毫秒翻到下一页，到最后一页后回到第一页。
 * 手指按住时暂停，松开后继续。
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private boolean autoScroll = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 自动翻页间隔（毫秒） */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(scrollTask);
		} else if (autoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, interval);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A detached pager posts nothing more, so the fragment that held it can be freed.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
