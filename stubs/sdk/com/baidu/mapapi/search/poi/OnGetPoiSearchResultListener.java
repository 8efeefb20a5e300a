package com.baidu.mapapi.search.poi;

// Stands in for the Baidu Map SDK's OnGetPoiSearchResultListener: receives PoiSearch answers on the
// main thread.
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
