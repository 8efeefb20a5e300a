package com.dalvivio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {
	View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	private boolean canScroll = true;

	public BaseScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Return true if we're scrolling vertically
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A lifted finger or a cancelled stream ends the gesture and clears the horizontal lock for the next one.
		if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			canScroll = true;
		}
		// Intercepts only when ScrollView would and the detector judges the motion vertical.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// The first scroll step decides, and ties count as vertical (dx 4, dy 4 gives
			// vertical). Once a gesture is horizontal, later steps stay rejected until ACTION_UP or ACTION_CANCEL.
			if (canScroll) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}
}
