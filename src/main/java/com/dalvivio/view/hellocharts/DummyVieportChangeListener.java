/*
 * Viewport change listener that ignores every change, for callers that need a non-null listener.
 */
package com.dalvivio.view.hellocharts;

import com.dalvivio.view.hellocharts.model.Viewport;

public class DummyVieportChangeListener implements ViewportChangeListener {

    /**
     * 这是一个监听Viewport的变化
     * @param newViewport
     */
    @Override
    public void onViewportChanged(Viewport newViewport) {
        // Do nothing.
    }

}
