package com.baidu.mapapi.search.geocode;

// Stands in for the Baidu Map SDK's OnGetGeoCoderResultListener: receives GeoCoder answers on the
// main thread.
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
