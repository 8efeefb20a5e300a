package com.dalvivio.util.location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.dalvivio.activity.city.CityItem;
import com.dalvivio.activity.city.DistanceComparator;

import java.util.Collections;
import java.util.List;

/**
 * 两点间的距离、按距离排序，以及高德地图的镜头移动
 */
public class GeoUtils {

    private static final double EARTH_RADIUS = 6378137.0;// 米
    private static final float DEFAULT_ZOOM = 16;

    /**
     * 两个经纬度之间的球面距离（米）
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 由近到远排序
     */
    public static void sortByDistance(List<CityItem> cities) {
        Collections.sort(cities, new DistanceComparator(null));
    }

    /**
     * 地图第一次显示时把镜头放到该点
     */
    public static void initCamera(AMap aMap, LatLng target) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, DEFAULT_ZOOM));
    }

    /**
     * 镜头移到该点，保持当前缩放
     */
    public static void moveCamera(LatLng target, AMap aMap) {
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(target));
    }
}
