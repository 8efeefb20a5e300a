package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

// Stands in for the Baidu Map SDK's PoiDetailResult: the details of one place. The stand-in search
// finds nothing, so name and address are null.
public class PoiDetailResult extends SearchResult {

    PoiDetailResult() {
    }

    public String getName() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
