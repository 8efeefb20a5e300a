/*
 * Compile-time switch for debug logging, set to false here.
 */
package com.dalvivio.view.opencamera;

public class MyDebug {
    public static final boolean LOG = false;
}
