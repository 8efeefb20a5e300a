/*
 * Back ease-out evaluator: the value passes the end by a margin set by s, then settles on it.
 */
package com.dalvivio.view.popwindow;

import com.nineoldandroids.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
	private final float s = 1.70158f;
	float mDuration = 0f;

	public void setDuration(float duration) {
		this.mDuration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		// mDuration cancels out, so any nonzero value gives the same curve; fraction 0 yields
		// start and 1 yields end.
		return calculate(fraction * mDuration, startValue, endValue - startValue, mDuration);
	}

	public Float calculate(float t, float b, float c, float d) {
		return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
	}

}
