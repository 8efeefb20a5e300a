package com.baidu.location;

// Stands in for the Baidu Location SDK's BDLocation: one fix (or no fix) as LocationClient reports
// it. Without a fix the location type is TypeCriteriaException and the coordinates are 4.9E-324,
// as the SDK reports them.
public class BDLocation {

    /** A fix made by GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made. */
    public static final int TypeCriteriaException = 62;
    /** A fix taken from the cache. */
    public static final int TypeCacheLocation = 65;
    /** A fix made offline. */
    public static final int TypeOffLineLocation = 66;
    /** A fix made over the network. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String streetNumber;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String province, String city,
            String district, String street, String streetNumber, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
