/*
 * Mutable holder for a single Toast reference, null until assigned.
 */
package com.dalvivio.view.opencamera;

import android.widget.Toast;

public class ToastBoxer {
    public Toast toast = null;
}
