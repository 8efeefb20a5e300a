package com.dalvivio.view.hellocharts.animation;

/**
 * Interface for receiving start and finish chart animation notifications.
 */
public interface ChartAnimationListener {

	/**
	 * Start and finish callbacks for a chart animation.
	 */
	public void onAnimationStarted();

	public void onAnimationFinished();

}
