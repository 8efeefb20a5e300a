package com.dalvivio.activity.city;

import java.util.Comparator;

/**
 * 按离当前位置的距离由近到远排城市
 */
public class DistanceComparator implements Comparator<CityItem> {

    public DistanceComparator(CityListActivity activity) {
    }

    @Override
    public int compare(CityItem lhs, CityItem rhs) {
        return Double.compare(lhs.getDistance(), rhs.getDistance());
    }
}
