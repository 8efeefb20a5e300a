package com.dalvivio.view.hellocharts.animation;

import com.dalvivio.view.hellocharts.model.Viewport;

public interface ChartViewportAnimator {
	/**
	 * Duration in milliseconds for viewport animations. startAnimation takes no duration argument.
	 */
	public final int FAST_ANIMATION_DURATION = 300;

	/**
	 * 
	 * @param startViewport
	 *            : 起始视口。
	 * @param targetViewport
	 *            : 最终应该有的视口。
	 */
	public void startAnimation(Viewport startViewport, Viewport targetViewport);

	public void cancelAnimation();

	public boolean isAnimationStarted();

	/**
	 * Set null to cancel notification about animation start and finish
	 * 
	 * @param animationListener
	 */
	public void setChartAnimationListener(ChartAnimationListener animationListener);
}
