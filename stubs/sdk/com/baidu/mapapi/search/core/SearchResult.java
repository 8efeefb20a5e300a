package com.baidu.mapapi.search.core;

// Stands in for the Baidu Map SDK's SearchResult, the base of every search answer: error tells
// whether anything was found.
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
