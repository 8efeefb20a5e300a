package com.dalvivio.view.hellocharts.model;

/**
 * Shape of the actual point in line/cubic chart: circle or square.
 */
public enum ValueShape {
	/**
	 * Only these two marker shapes are available.
	 */
	CIRCLE,
	SQUARE
}
