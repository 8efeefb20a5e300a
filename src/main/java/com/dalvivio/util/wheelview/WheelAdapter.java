package com.dalvivio.util.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /** Wheel item count */
    public int getItemsCount();
    
    /** Wheel maximum length*/
    public int getMaximumLength();
    
    /**
     * Got wheel item by index
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);
}
