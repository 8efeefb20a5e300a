/*
 * Pager title view that also reports the pixel bounds of its content.
 */
package com.dalvivio.view.viewpager.indicator;

/**
 * 能做精确测量的ITitleView
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();
    int getContentTop();
    int getContentRight();
    int getContentBottom();
}
