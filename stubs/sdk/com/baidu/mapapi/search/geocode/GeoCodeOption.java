package com.baidu.mapapi.search.geocode;

// Stands in for the Baidu Map SDK's GeoCodeOption: the address (and city) to find.
public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
