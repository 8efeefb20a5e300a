/*
 * Plain holder for an array of axis values, a count and decimals.
 */
package com.dalvivio.view.hellocharts.util;

public class AxisAutoValues {

    public float[] values = new float[0];

    public int valuesNumber;

    public int decimals;

}
