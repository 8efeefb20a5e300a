/*
 * Directions in which a chart's scrolling container can scroll.
 */
package com.dalvivio.view.hellocharts.gesture;

/**
 * 容器的滚动类型。
 */
public enum ContainerScrollType {
	HORIZONTAL, VERTICAL
}
