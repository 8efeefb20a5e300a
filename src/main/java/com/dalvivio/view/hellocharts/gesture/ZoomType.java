/*
 * Axes along which a chart can be zoomed.
 */
package com.dalvivio.view.hellocharts.gesture;

public enum ZoomType {
	HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
}
