package com.baidu.location;

// Stands in for the Baidu Location SDK's BDLocationListener: receives the fixes a LocationClient
// reports, on the main thread.
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
