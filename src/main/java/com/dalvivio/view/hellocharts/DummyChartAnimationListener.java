/*
 * Animation listener whose start and finish callbacks do nothing, for places where a listener is
 * required but no reaction is wanted.
 */
package com.dalvivio.view.hellocharts;

import com.dalvivio.view.hellocharts.animation.ChartAnimationListener;

public class DummyChartAnimationListener implements ChartAnimationListener {

    /**
     * 动画开始
     */
    @Override
    public void onAnimationStarted() {
        // Do nothing.
    }

    /**
     * 动画结束
     */
    @Override
    public void onAnimationFinished() {
        // Do nothing.
    }

}
