package com.baidu.mapapi;

import android.content.Context;

// Stands in for the Baidu Map SDK's SDKInitializer. The stand-in map and search services need no
// set-up, so initialising does nothing.
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
