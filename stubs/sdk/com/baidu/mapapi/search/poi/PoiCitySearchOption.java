package com.baidu.mapapi.search.poi;

// Stands in for the Baidu Map SDK's PoiCitySearchOption: a keyword search within a city, one page
// at a time.
public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageCapacity;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
