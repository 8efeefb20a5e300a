package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

// Stands in for the Baidu Map SDK's PoiResult: one page of places found. The stand-in search finds
// nothing, so every list is null and every count 0.
public class PoiResult extends SearchResult {

    PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return null;
    }

    public List<CityInfo> getSuggestCityList() {
        return null;
    }

    public int getTotalPageNum() {
        return 0;
    }

    public int getTotalPoiNum() {
        return 0;
    }
}
