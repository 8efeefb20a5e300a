package com.baidu.mapapi.search.core;

// Stands in for the Baidu Map SDK's CityInfo: a city suggested by a POI search, with the number of
// places found there.
public class CityInfo {

    public String city;
    public int num;
}
