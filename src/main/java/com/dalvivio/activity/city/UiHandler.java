package com.dalvivio.activity.city;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 本地城市读完后回到主线程：城市接在三个分类标签之后，建字母索引，算附近城市，显示列表
 */
public class UiHandler extends Handler {

    static final int CITIES_LOADED = 1;

    private final CityListActivity activity;

    public UiHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != CITIES_LOADED || activity.isFinishing()) {
            return;
        }
        if (activity.newprogress != null) {
            activity.newprogress.dismiss();
        }
        ArrayList<CityItem> cities = (ArrayList<CityItem>) msg.obj;
        activity.allCities.clear();
        activity.allCities.addAll(cities);
        // 前三项是分类标签，之后是全部城市
        while (activity.categoryList.size() > 3) {
            activity.categoryList.remove(activity.categoryList.size() - 1);
        }
        activity.categoryList.addAll(activity.allCities);
        activity.buildLetterIndex(activity.categoryList);
        activity.updateNearbyCities(activity.allCities);
        activity.showCityLists(activity.categoryList, activity.nearbyCities, activity.hotCities, activity.searchHistory);
    }
}
