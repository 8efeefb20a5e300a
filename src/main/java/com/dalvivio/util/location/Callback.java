package com.dalvivio.util.location;

/**
 * Receives one location result: coordinates, address text and city code.
 */
public   interface Callback {
    /**
     * 
     * @param lat
     *            纬度
     * @param lon
     *            经度
     * @param locationDesc
     *            详细地址字符串
     * @param cityCode
     *            城市代码
     */
    void getLocation(double lat, double lon, String locationDesc, String cityCode);
}
