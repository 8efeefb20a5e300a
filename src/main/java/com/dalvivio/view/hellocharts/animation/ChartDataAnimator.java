package com.dalvivio.view.hellocharts.animation;

public interface ChartDataAnimator {
	/**
	 * Default animation length in milliseconds, which is half a second.
	 */
	public final long DEFAULT_ANIMATION_DURATION = 500;

	/**
	 * 
	 * @param animationDuration
	 *            Number of millisecond
	 */
	public void startAnimation(long animationDuration);

	public void cancelAnimation();

	public boolean isAnimationStarted();

	/**
	 * Set null to cancel notification about animation start and finish.
	 * 
	 * @param animationListener
	 */
	public void setChartAnimationListener(ChartAnimationListener animationListener);
}
