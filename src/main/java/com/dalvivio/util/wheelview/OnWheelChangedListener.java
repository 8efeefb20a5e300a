package com.dalvivio.util.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel view的holder
     * @param oldValue 老
     * @param newValue 新
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
