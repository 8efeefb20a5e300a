/*
 * Adds pinch-zoom detection to the inherited gesture handling by running a platform
 * ScaleGestureDetector. Each touch event reaches the scale detector first, then the superclass.
 * Valid scale steps go to the inherited mListener with their factor and focus point, and isScaling
 * reflects the scale detector's state.
 */
package com.dalvivio.view.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import uk.co.senab.photoview.gestures.EclairGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

	protected final ScaleGestureDetector mDetector;

	public FroyoGestureDetector(Context context) {
		super(context);

		ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();

				// Returning false for a NaN or infinite factor makes the detector keep
				// accumulating movement until a later step is accepted.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;

				mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				// NO-OP
			}
		};

		mDetector = new ScaleGestureDetector(context, mScaleListener);

	}

	@Override
	public boolean isScaling() {
		return mDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled;
		// An IllegalArgumentException from either call is swallowed, and the event is reported as
		// handled.
		try {
			mDetector.onTouchEvent(ev);
			handled = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			handled = true;
		}
		return handled;
	}

}
