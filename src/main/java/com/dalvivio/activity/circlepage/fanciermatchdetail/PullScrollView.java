/*
 * A ScrollView whose interception of touch events depends on a public flag. The flag starts false,
 * so touches go to child views until a caller sets it.
 */
package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView{
    public boolean interceptEnabled;
	public PullScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PullScrollView(Context context ) {
		super(context);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns the flag without calling super, so the ScrollView's own intercept check is
		// skipped.
		return interceptEnabled;
	}
}
