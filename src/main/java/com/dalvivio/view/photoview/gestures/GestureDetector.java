/*
 * Contract for detectors that take touch events, report scale and drag state, and notify a
 * listener.
 */
package com.dalvivio.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean isScaling();

	boolean isDragging();

	void setOnGestureListener(OnGestureListener listener);

	boolean onTouchEvent(MotionEvent ev);
}
