package com.dalvivio.view.hellocharts;

import com.dalvivio.view.hellocharts.model.Viewport;

/**
 * Interface for viewport change listener. Use setViewportChangeListener() to
 * set listener and onViewportChanged() to receive notifications.
 */
public interface ViewportChangeListener {

    /**
     * Receives the viewport after a change.
     */
    public void onViewportChanged(Viewport newViewport);
}
